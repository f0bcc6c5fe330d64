/*
 * Turns a treatment item query response into a launch model for one recipe, holding its wave
 * request or requests, Kegel template, feedback settings, GIF and target screen. The same class
 * also serves as a list row that can be a group header. generateTreatment picks the configuration
 * by group letter. getTargetTreatActivity then returns the screen set there or, when none was set,
 * one derived from id. Instances are Serializable, but the transient list-row fields are not
 * carried.
 */
package com.mitanix.g3.yuanyi.device.meta.info;

import android.app.Activity;

import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.ElectromyographyTreatActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.KegelTreatActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.MultimediaTreatActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.activity.NeuromuscularChartActivity;
import com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow.MainActivity;
import com.mitanix.g3.yuanyi.device.meta.bluetooth.WaveBTReq;
import com.mitanix.g3.yuanyi.device.meta.resp.TreatPlanQueryResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatItemQueryResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;

import java.io.Serializable;
import java.util.List;

/**
 * 启动治疗模型
 */
public class TreatmentsItem implements Serializable {

    /**
     * Changes the passed response: an empty groupId is replaced inside mTreatmentModel itself.
     * Throws for any group C recipe outside C1 to C10.
     */
    public static TreatmentsItem generateTreatment(TreatItemQueryResp mTreatmentModel) {
        String groupId = mTreatmentModel.groupId;
        String recipeId = mTreatmentModel.recipeId;

        // Takes the group from the recipe's first character, so recipeId "C6" gives group "C";
        // recipeId must then be non-empty.
        if (StringUtil.isEmpty(groupId)) {
            //如果没有传group 截取第一位
            groupId = recipeId.substring(0, 1);
            mTreatmentModel.groupId = groupId;
        }

        TreatmentsItem treatmentsItem = new TreatmentsItem(recipeId, mTreatmentModel.recipeName);
        //公用的
        treatmentsItem.dianLiu = mTreatmentModel.dianLiu;
        treatmentsItem.shiChang = mTreatmentModel.shiChang;

        //脉宽 频率 是有对应的，这两个字段拿出来 组成 n个waveReq
        if (mTreatmentModel.pinLv.indexOf("/") > 0) {
            String[] pinLvs = mTreatmentModel.pinLv.split("/");
            String[] maiKuans = mTreatmentModel.maiKuan.split("/");
            List<WaveBTReq> waveBTReqs = Lists.newArrayList();
            for (int i = 0; i < maiKuans.length; i++) {
                // The third argument is the integer tong divided across the segments, minus one:
                // tong 10 with two segments gives 10 / 2 - 1 = 4. The fourth is always 1.
                WaveBTReq waveBTReq = new WaveBTReq().setData(StringUtil.getInteger(pinLvs[i]), StringUtil.getInteger(maiKuans[i]),
                        StringUtil.getInteger(mTreatmentModel.tong) / maiKuans.length - 1, 1);
                waveBTReqs.add(waveBTReq);
            }
            treatmentsItem.setWaveBTReqs(waveBTReqs);
        }

        // A and B build one wave request, while C and D use Kegel templates or the game. Any other
        // group sets no screen, so getTargetTreatActivity falls back on id, which this path leaves
        // at 0, and returns NeuromuscularChartActivity.
        if ("A".equals(groupId)) {
            treatmentsItem.setWaveBtReq(new WaveBTReq().setData(StringUtil.getInteger(mTreatmentModel.pinLv), StringUtil.getInteger(mTreatmentModel.maiKuan),
                    StringUtil.getInteger(mTreatmentModel.tong), StringUtil.getInteger(mTreatmentModel.duan)))
                    .setTargetTreatActivity(NeuromuscularChartActivity.class);

            // When the pulse settings were split, the single wave request takes the first
            // segment's frequency and pulse width instead of values parsed from the whole
            // slash-separated strings.
            if (treatmentsItem.getWaveBTReqs() != null) {
                treatmentsItem.getWaveBtReq().frequency = treatmentsItem.getWaveBTReqs().get(0).frequency;
                treatmentsItem.getWaveBtReq().pulseWidth = treatmentsItem.getWaveBTReqs().get(0).pulseWidth;
            }
        } else if ("B".equals(groupId)) {
            treatmentsItem.setWaveBtReq(new WaveBTReq().setData(StringUtil.getInteger(mTreatmentModel.pinLv), StringUtil.getInteger(mTreatmentModel.maiKuan),
                    StringUtil.getInteger(mTreatmentModel.tong), StringUtil.getInteger(mTreatmentModel.duan)))
                    .setEleFeedbackInfo(new EleFeedbackInfo(StringUtil.getInteger(mTreatmentModel.faZhi),
                            StringUtil.getInteger(mTreatmentModel.shiChang), StringUtil.getInteger(mTreatmentModel.dingShi),
                            StringUtil.getInteger(mTreatmentModel.pinDu), StringUtil.getInteger(mTreatmentModel.liaoCheng)))
                    .setTargetTreatActivity(ElectromyographyTreatActivity.class);

            // Same first-segment override as in group A.
            if (treatmentsItem.getWaveBTReqs() != null) {
                treatmentsItem.getWaveBtReq().frequency = treatmentsItem.getWaveBTReqs().get(0).frequency;
                treatmentsItem.getWaveBtReq().pulseWidth = treatmentsItem.getWaveBTReqs().get(0).pulseWidth;
            }
        } else if ("C".equals(groupId)) {

            // C6 to C10 get a fast-muscle template from faZhi and tong; C1 to C5 get a slow-muscle
            // one that also takes duan.
            if ("C6".equals(recipeId) || "C7".equals(recipeId) || "C8".equals(recipeId)
                    || "C9".equals(recipeId) || "C10".equals(recipeId)) {
                // 快肌
                treatmentsItem.setKegelTemp(new TempFastMuscleInfo(StringUtil.getInteger(mTreatmentModel.faZhi),
                        StringUtil.getInteger(mTreatmentModel.tong)));

            } else if ("C1".equals(recipeId) || "C2".equals(recipeId) || "C3".equals(recipeId)
                    || "C4".equals(recipeId) || "C5".equals(recipeId)) {
                // 慢肌
                treatmentsItem.setKegelTemp(new TempSlowMuscleInfo(StringUtil.getInteger(mTreatmentModel.faZhi),
                        StringUtil.getInteger(mTreatmentModel.tong), StringUtil.getInteger(mTreatmentModel.duan)));
            } else {
                // Any other C recipe fails here, so no item leaves this method with group C and no
                // template.
                throw new RuntimeException("不支持当前的Kegel模板: " + recipeId);
            }
            treatmentsItem.setTargetTreatActivity(KegelTreatActivity.class);
        } else if ("D".equals(groupId)) {

            // D1 and D2 pair a Kegel template with a GIF on the multimedia screen; every other D
            // recipe gets no template and opens the game activity.
            if ("D1".equals(recipeId)) {
                //快肌
                treatmentsItem.setKegelTemp(new TempFastMuscleInfo(StringUtil.getInteger(mTreatmentModel.faZhi),
                        StringUtil.getInteger(mTreatmentModel.tong)))
                        .setGifUrl("http://cdn.example/43a5c720a4e296e030e7.gif")
                        .setTargetTreatActivity(MultimediaTreatActivity.class);
            } else if ("D2".equals(recipeId)) {
                //慢肌
                treatmentsItem.setKegelTemp(new TempSlowMuscleInfo(StringUtil.getInteger(mTreatmentModel.faZhi),
                        StringUtil.getInteger(mTreatmentModel.tong), StringUtil.getInteger(mTreatmentModel.duan)))
                        .setGifUrl("http://cdn.example/b280a940075ed736f955.gif")
                        .setTargetTreatActivity(MultimediaTreatActivity.class);
            } else {
                //游戏
                treatmentsItem.setTargetTreatActivity(MainActivity.class);
            }
        }
        return treatmentsItem;
    }

    public String name;
    // 当前方案id
    public String recipeId;

    /**
     * Used by generateTreatment; leaves id at 0, isGroup false and groupName at its default label.
     */
    public TreatmentsItem(String recipeId, String name) {
        this.recipeId = recipeId;
        this.name = name;
    }

    public String dianLiu;
    public String shiChang;

    /**
     * Java serialization skips transient fields. A deserialized copy therefore has id 0, isGroup
     * false and groupName null, since field initializers do not run again for a Serializable
     * class.
     */
    public transient int id;
    public transient boolean isGroup = false;
    public transient String groupName = "固定方案";
    public transient int groupId;
    public transient long period;

    /**
     * A group row stores id and name in groupId and groupName. An ordinary row stores them in id
     * and name, leaving groupName at its default label.
     */
    public TreatmentsItem(boolean isGroup, int id, String name) {
        this.isGroup = isGroup;
        if (this.isGroup) {
            this.groupId = id;
            this.groupName = name;
        } else {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Passes isGroup false, so groupId ends up in id and groupName in name, not in the group
     * fields.
     */
    public TreatmentsItem(int groupId, String groupName) {
        this(false, groupId, groupName);
    }

    /**
     * generateTreatment sets this only when pinLv contains a slash after its first character;
     * otherwise it stays null.
     */
    private List<WaveBTReq> waveBTReqs; //如果需要同时发送多个需要用这个

    public void setWaveBTReqs(List<WaveBTReq> waveBTReqs) {
        this.waveBTReqs = waveBTReqs;
    }

    public List<WaveBTReq> getWaveBTReqs() {
        return waveBTReqs;
    }


    /**
     * generateTreatment fills this for groups A and B only; groups C and D leave it null.
     */
    private WaveBTReq waveBtReq;

    /**
     * Builds the wave request here from the four values; the overload below takes a request built
     * elsewhere.
     */
    @Deprecated
    public TreatmentsItem setWaveBtReq(int frequency, int pulseWidth, int tong, int duan) {
        this.waveBtReq = new WaveBTReq().setData(frequency, pulseWidth, tong, duan);
        return this;
    }

    public TreatmentsItem setWaveBtReq(WaveBTReq waveBtReq) {
        this.waveBtReq = waveBtReq;
        return this;
    }

    public WaveBTReq getWaveBtReq() {
        return this.waveBtReq;
    }

    //kegel 模板
    private TempBaseInfo mKegelTemp;

    public TreatmentsItem setKegelTemp(TempBaseInfo mKegelTemp) {
        this.mKegelTemp = mKegelTemp;
        return this;
    }

    public TempBaseInfo getKegelTemp() {
        return mKegelTemp;
    }

    //电刺激 反馈
    private EleFeedbackInfo mFeedbackInfo;

    public TreatmentsItem setEleFeedbackInfo(EleFeedbackInfo mFeedbackInfo) {
        this.mFeedbackInfo = mFeedbackInfo;
        return this;
    }

    public EleFeedbackInfo getFeedbackInfo() {
        return mFeedbackInfo;
    }

    private String gifUrl;

    public String getGifUrl() {
        return gifUrl;
    }

    public TreatmentsItem setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
        return this;
    }

    /**
     * Neither field is assigned anywhere in this class.
     */
    public TreatPlanQueryResp treatPlan;
    public TreatServiceModel treatServiceModel;

    //手动设置跳转页面
    private Class<? extends Activity> targetTreatActivity = null;

    public TreatmentsItem setTargetTreatActivity(Class<? extends Activity> targetTreatActivity) {
        this.targetTreatActivity = targetTreatActivity;
        return this;
    }

    /**
     * An explicitly set screen wins. Otherwise id ranges decide: below 100, including negatives,
     * the neuromuscular chart; 100 to 199 electromyography; 200 to 399 Kegel; 400 and up
     * multimedia. So id 250 opens KegelTreatActivity.
     */
    public Class<? extends Activity> getTargetTreatActivity() {
        if (targetTreatActivity != null) return targetTreatActivity;
        //默认跳转页面
        if (id < 100) {
            return NeuromuscularChartActivity.class;
        } else if (id < 200) {
            return ElectromyographyTreatActivity.class;
        } else if (id < 400) {
            return KegelTreatActivity.class;
        } else {
            return MultimediaTreatActivity.class;
        }
    }
}
