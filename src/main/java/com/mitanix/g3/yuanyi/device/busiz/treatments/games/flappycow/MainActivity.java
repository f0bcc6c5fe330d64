/*
 * Start screen before Game: it works out the session minutes with getTreatMinutes, which Game also
 * calls so both screens use the same length. It reads the sound switch, plays the guide voice for
 * the recipe code and shows the rules. Pressing play stops the voice, passes the same item to Game
 * and closes this screen.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.games.flappycow;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.ui.AbsBLEActivity;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;

/**
 * Start screen of the biofeedback game (the target of D recipes without an animation and of the
 * free plan 403). It receives the "treatmentsItem" extra like every treatment screen, plays the
 * recipe's guide voice, shows the rules and opens {@link Game} with the same item.
 */
public class MainActivity extends AbsBLEActivity {

    /**
     * Volume of the game sounds, 0 (muted) or 1; follows the "volume" switch of the treatment menu.
     */
    public static float volume = 1f;

    private static final String DEFAULT_TREAT_TIME = "10";

    /**
     * Minutes of the session: the plan's current time, else the recipe's own duration, else 10.
     */
    static String getTreatMinutes(TreatmentsItem item) {
        // For example, an empty plan time and shiChang "15" give "15", and both empty give "10".
        // The string is returned unchecked; Game parses it into minutes.
        String time = null;
        if (item != null && item.treatPlan != null) {
            time = item.treatPlan.getTime();
        }
        if (StringUtil.isEmpty(time) && item != null) {
            time = item.shiChang;
        }
        return StringUtil.isEmpty(time) ? DEFAULT_TREAT_TIME : time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_flappycow_main);
        mToolBarDelegate.getToolbar().setOnMenuItemClickListener(this);
        // This screen is titled by the service name, Game by the item name.
        setTitle(treatServiceModel != null ? treatServiceModel.servName : "精准训练");

        volume = SysSharePres.getInstance().getBoolean("volume", true) ? 1f : 0f;
        // Shown in the rules text and kept on the base class.
        currentTreatTime = getTreatMinutes(mTreatmentsItem);

        TextView nameTv = findViewById(R.id.dev_game_name);
        TextView tipsTv = findViewById(R.id.dev_game_tips);
        Button playBtn = findViewById(R.id.dev_game_play);

        nameTv.setText(mTreatmentsItem != null ? mTreatmentsItem.name : "");
        tipsTv.setText("收缩盆底肌让小牛升高，放松让它下降，尽量多地吃到金币。本次训练总时间"
                + currentTreatTime + "分钟，请持续完成");
        playBtn.setOnClickListener(v -> startGame());

        // Confirming only closes the dialog; the game starts from the play button.
        dialogForVoice(getVoiceCode(), new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The plan's current recipe, else the item's own recipe, else the game group "D".
     */
    private String getVoiceCode() {
        // The plan's recipe, e.g. "D3", comes before the item's recipeId.
        if (mTreatmentsItem != null && mTreatmentsItem.treatPlan != null
                && StringUtil.isNotEmpty(mTreatmentsItem.treatPlan.getRecipe())) {
            return mTreatmentsItem.treatPlan.getRecipe();
        }
        if (mTreatmentsItem != null && StringUtil.isNotEmpty(mTreatmentsItem.recipeId)) {
            return mTreatmentsItem.recipeId;
        }
        return "D";
    }

    private void startGame() {
        // Stopped so the guide voice does not play on over the game.
        mGuideVoiceController.stop();
        Intent intent = new Intent(this, Game.class);
        intent.putExtra("treatmentsItem", mTreatmentsItem);
        startActivity(intent);
        // This screen leaves the back stack, so leaving Game does not return here.
        finish();
    }

    @Override
    protected void toggle(boolean soundOn) {
        super.toggle(soundOn);
        // Keeps the game sound volume in line with the menu switch.
        volume = soundOn ? 1f : 0f;
    }
}
