/*
 * Plays spoken guidance during an assessment: a full narration clip per step through a
 * MediaPlayer, and short relax, tighten and keep cues through a SoundPool. One of the two
 * initialize overloads first builds a timetable that maps the second at which each phase starts to
 * a StatueInfo. play(long) is then fed elapsed milliseconds and sounds a cue only when that second
 * is a key. mVolume is shared by both players, and release() must come last because it leaves
 * soundPool null.
 */
package com.mitanix.g3.yuanyi.device.busiz;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.util.LongSparseArray;

import com.mitanix.g3.G3Application;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.BaseStep;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.EnduranceStep;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.FastMuscleStep;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.LastRestStep;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.PreRestStep;
import com.mitanix.g3.yuanyi.device.busiz.assessment.steps.SlowMuscleStep;

public class GuideVoiceController {

    public static final int GUIDE_VOICE_RELAX = -1;
    public static final int GUIDE_VOICE_TIGHTEN = -2;
    public static final int GUIDE_VOICE_TIGHTEN_KEEP = -3;

    //肌群收缩时长超过此秒数才播放保持的声音
    private static final int TIME_TIGHTEN_KEEP = 10;


    private float mVolume = 1.0f;
    /**
     * Timetable built by initialize: the key is a second offset and the value is the cue that
     * starts then. Each initialize clears it first, so only the latest timetable is live.
     */
    private LongSparseArray<StatueInfo> statueSparsArray = new LongSparseArray<>();

    private MediaPlayer mGuideMediaPlayer;


    private SoundPool soundPool;
    private final int relaxId;
    private final int tightenId;
    private final int keepId;


    public GuideVoiceController() {
        // AudioAttributes and SoundPool.Builder exist from API 21; older devices use the legacy
        // constructor with the same music stream and 10 streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .setMaxStreams(10)
                    .build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 10);
        }
        // load returns a sample id at once while decoding continues in the background, so a cue
        // requested right after construction may not sound.
        relaxId = soundPool.load(G3Application.getContext(), R.raw.guide_voice_relax2, 1);
        tightenId = soundPool.load(G3Application.getContext(), R.raw.guide_voice_tighten2, 1);
        keepId = soundPool.load(G3Application.getContext(), R.raw.guide_voice_keep, 1);

    }

    public void release() {
        stop();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }


    /**
     * Takes effect at once for the clip now playing; later clips and cues read mVolume when they
     * start. Android accepts 0.0 to 1.0 for both players.
     */
    public void setVolume(float volume) {
        mVolume = volume;
        if (mGuideMediaPlayer != null) {
            mGuideMediaPlayer.setVolume(mVolume, mVolume);
        }
    }

    /**
     * 查询 startTime + duration 时间内，每秒的语音状态并放入缓存段
     *
     * @param startTime         开始时间
     * @param duration          总时间，单位秒
     * @param voiceRelaxPeriod  放松提示周期
     * @param voiceTightenPeriod  收缩提示周期
     * @param tightenSubCount      收缩时一次提示几次
     * @param  beginVoiceRelax    开始状态是否为放松
     */
    public void initialize(int startTime, int duration, int voiceRelaxPeriod, int voiceTightenPeriod, int tightenSubCount, boolean beginVoiceRelax) {
        statueSparsArray.clear();

        // Each pass adds one relax phase and one tighten phase in the chosen order and advances i
        // by their periods, until i reaches startTime + duration. Example: start 0, duration 20,
        // relax 5, tighten 5, relax first gives relax at 0 and 10 and tighten at 5 and 15.
        for (int i = startTime; i < startTime + duration; ) {
            if (beginVoiceRelax) {//开始为放松状态

                //交替放松
                if (voiceRelaxPeriod > 0) {
                    StatueInfo statueInfo = new StatueInfo();
                    statueInfo.statue = GUIDE_VOICE_RELAX;
                    statueInfo.period = voiceRelaxPeriod;
                    statueSparsArray.put(i, statueInfo);
                    i = i + voiceRelaxPeriod;
                }

                //收缩
                if (i < startTime + duration) {
                    if (voiceTightenPeriod > 0) {
                        StatueInfo statueInfo = new StatueInfo();
                        statueInfo.statue = GUIDE_VOICE_TIGHTEN;
                        statueInfo.period = voiceTightenPeriod;
                        statueSparsArray.put(i, statueInfo);
                        // Splits the tighten phase into equal sub-cues. With tighten 6 and count
                        // 2, subPeriod is 3 and entries go at i and i + 3. The subIndex 0 entry
                        // replaces the main one at i, so that key ends with period 3. Integer
                        // division drops any remainder, e.g. 7 / 2 gives 3.
                        if (tightenSubCount > 0) {
                            int subPeriod = voiceTightenPeriod / tightenSubCount;
                            for (int subIndex = 0; subIndex < tightenSubCount; subIndex++) {
                                StatueInfo subTighten = new StatueInfo();
                                subTighten.statue = GUIDE_VOICE_TIGHTEN;
                                subTighten.period = subPeriod;
                                subTighten.subIndex = subIndex;
                                statueSparsArray.put(i + subIndex * subPeriod, subTighten);
                            }

                        }
                        i = i + voiceTightenPeriod;
                    }
                }
            } else {
                //收缩
                if (voiceTightenPeriod > 0) {
                    StatueInfo statueInfo = new StatueInfo();
                    statueInfo.statue = GUIDE_VOICE_TIGHTEN;
                    statueInfo.period = voiceTightenPeriod;
                    statueSparsArray.put(i, statueInfo);
                    if (tightenSubCount > 0) {
                        int subPeriod = voiceTightenPeriod / tightenSubCount;
                        for (int subIndex = 0; subIndex < tightenSubCount; subIndex++) {
                            StatueInfo subTighten = new StatueInfo();
                            subTighten.statue = GUIDE_VOICE_TIGHTEN;
                            subTighten.period = subPeriod;
                            subTighten.subIndex = subIndex;
                            statueSparsArray.put(i + subIndex * subPeriod, subTighten);
                        }

                    }
                    i = i + voiceTightenPeriod;
                }

                //交替放松
                if (voiceRelaxPeriod > 0) {
                    StatueInfo statueInfo = new StatueInfo();
                    statueInfo.statue = GUIDE_VOICE_RELAX;
                    statueInfo.period = voiceRelaxPeriod;
                    statueSparsArray.put(i, statueInfo);
                    i = i + voiceRelaxPeriod;
                }
            }
        }

    }


    /**
     * 查询 startTime + duration 时间内，每秒的语音状态并放入缓存段
     *
     * @param startTime         开始时间
     * @param duration          总时间，单位秒
     * @param leftRelaxPeriod   左采集前放松提示周期
     * @param firstTightenPeriod  第一次收缩提示周期
     * @param secondRelaxPeriod 第二次放松提示周期
     * @param secondTightenPeriod   第二次收缩提示周期
     */
    public void initialize(int startTime, int duration, int leftRelaxPeriod, int firstTightenPeriod, int secondRelaxPeriod, int secondTightenPeriod) {

        // A tighten phase longer than TIME_TIGHTEN_KEEP seconds gets the keep cue instead of the
        // plain tighten cue. The test is strict, so 10 seconds still uses tighten and 12 uses
        // keep.
        int firstTightenTime = firstTightenPeriod;
        int firstTighten = GUIDE_VOICE_TIGHTEN;
        int secondTighten = GUIDE_VOICE_TIGHTEN;
        if (firstTightenTime > TIME_TIGHTEN_KEEP) {
            firstTighten = GUIDE_VOICE_TIGHTEN_KEEP;
        }

        if (secondTightenPeriod > TIME_TIGHTEN_KEEP) {
            secondTighten = GUIDE_VOICE_TIGHTEN_KEEP;
        }

        statueSparsArray.clear();
        // Each pass lays out relax, first tighten, second relax and second tighten, and checks
        // that time remains before each later phase. Example: start 0, duration 40, periods 5, 12,
        // 5, 8 give relax at 0, keep at 5, relax at 17 and tighten at 22. A second pass then puts
        // relax at 30 and keep at 35, after which i is 47 and the loop ends.
        for (int i = startTime; i < startTime + duration; ) {

            //左侧放松
            if (leftRelaxPeriod > 0) {
                StatueInfo statueInfo = new StatueInfo();
                statueInfo.statue = GUIDE_VOICE_RELAX;
                statueInfo.period = leftRelaxPeriod;
                statueSparsArray.put(i, statueInfo);
                i = i + leftRelaxPeriod;
            }


            //第一次收缩，如果收缩时长大于10秒，则提示保持
            if (i < startTime + duration) {
                if (firstTightenPeriod > 0) {
                    StatueInfo statueInfo = new StatueInfo();
                    statueInfo.statue = firstTighten;
                    statueInfo.period = firstTightenPeriod;
                    statueSparsArray.put(i, statueInfo);
                    i = i + firstTightenPeriod;
                }
            }

            //第二次放松
            if (i < startTime + duration) {
                if (secondRelaxPeriod > 0) {
                    StatueInfo statueInfo = new StatueInfo();
                    statueInfo.statue = GUIDE_VOICE_RELAX;
                    statueInfo.period = secondRelaxPeriod;
                    statueSparsArray.put(i, statueInfo);
                    i = i + secondRelaxPeriod;
                }
            }

            //第二次收缩，如果收缩时长大于10秒，则提示保持
            if (i < startTime + duration) {
                if (secondTightenPeriod > 0) {
                    StatueInfo statueInfo = new StatueInfo();
                    statueInfo.statue = secondTighten;
                    statueInfo.period = secondTightenPeriod;
                    statueSparsArray.put(i, statueInfo);
                    i = i + secondTightenPeriod;
                }
            }
        }
    }


    /**
     * Frees the current clip's player and nulls the field, so setVolume and a later stop skip it.
     */
    public void stop() {
        if (mGuideMediaPlayer != null) {
            mGuideMediaPlayer.reset();
            mGuideMediaPlayer.stop();
            mGuideMediaPlayer.release();
            mGuideMediaPlayer = null;
        }
    }


    /**
     * Plays any raw resource as a one-shot clip that replaces the current one; a resId of 0 or
     * below only stops the current clip.
     */
    public void play(int resId) {
        stop();
        if (resId <= 0) return;

        mGuideMediaPlayer = MediaPlayer.create(G3Application.getContext(), resId);
        mGuideMediaPlayer.setVolume(mVolume, mVolume);
        mGuideMediaPlayer.setLooping(false);
        mGuideMediaPlayer.start();
    }

    /**
     * Chooses the narration by the step's concrete class. A step of any other class leaves resId
     * at 0, so the call only stops the current clip.
     */
    public void play(BaseStep step) {

        stop();
        int resId = 0;
        if (step instanceof PreRestStep) {//准备时长
            resId = R.raw.assess3;
        } else if (step instanceof FastMuscleStep) {//快肌群练习
            resId = R.raw.assess4;
        }else if(step instanceof EnduranceStep){//耐力练习
            resId = R.raw.assess6;
        }else if(step instanceof LastRestStep){//最后放松
            resId = R.raw.assess8;
        } else if (step instanceof SlowMuscleStep) {//慢肌群练习
            resId = R.raw.assess5;
        }
        if (resId <= 0) return;

        mGuideMediaPlayer = MediaPlayer.create(G3Application.getContext(), resId);
        mGuideMediaPlayer.setVolume(mVolume, mVolume);
        mGuideMediaPlayer.setLooping(false);
        mGuideMediaPlayer.start();
    }


    /**
     * time is elapsed milliseconds turned into a whole-second key, e.g. 5400 gives 5, and a cue
     * fires only on an exact match. Sub-cues with subIndex above 0 stay silent and return null.
     * Whole phases (subIndex -1) and the first sub-cue sound and are returned, so the caller can
     * read the phase and its period.
     */
    public StatueInfo play(long time) {
        StatueInfo statueInfo = statueSparsArray.get(time / 1000);
        if (statueInfo == null || statueInfo.subIndex > 0) return null;    //只第一个提示有声音


        switch (statueInfo.statue) {
            case GUIDE_VOICE_RELAX:
                soundPool.play(relaxId, mVolume, mVolume, 1, 0, 1);
                break;


            case GUIDE_VOICE_TIGHTEN:
                soundPool.play(tightenId, mVolume, mVolume, 1, 0, 1);
                break;

            case GUIDE_VOICE_TIGHTEN_KEEP:
                soundPool.play(keepId, mVolume, mVolume, 1, 0, 1);
                break;
        }
        return statueInfo;
    }


    /**
     * One timetable entry: statue is a GUIDE_VOICE_ code and period is the length in seconds.
     * subIndex is -1 for a whole phase, or the sub-cue's position counted from 0.
     */
    public static class StatueInfo {
        public int statue;
        public int period;
        public int subIndex = -1;
    }
}
