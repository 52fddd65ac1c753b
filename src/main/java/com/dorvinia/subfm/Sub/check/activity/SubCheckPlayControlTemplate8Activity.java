/*
 * Player screen built on a ViewPager holding a PlayerControlFragment and a
 * CurrentRadioTagsFragment, with four panels whose visibility follows the selected page.
 * createIntent builds the launch intent and adds radio_id only for positive ids. onCreate finds
 * the views, wires the close button, and hands the pager and fragments to a FragmentPageAdapter
 * along with a page-select listener. updatePanels is static and takes the activity, so listener
 * objects that hold the activity can switch the panels.
 */
package com.dorvinia.subfm.Sub.check.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvinia.subfm.Sub.check.radio.CurrentRadioTagsFragment;
import com.dorvinia.subfm.Sub.check.radio.PlayerControlFragment;
import com.dorvinia.subfm.Sub.check.views.SubCheckPlayProgressView;
import com.dorvinia.subfm.Sub.history.FragmentPageAdapter;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.audioengine.AudioEngineHub;
import com.dorvinia.subfm.util.ActivityIntentBuilder;

import java.util.ArrayList;
import java.util.List;

public class SubCheckPlayControlTemplate8Activity extends BaseActivity {
    /**
     * These four fields are package-private so the static updatePanels, and other classes in this
     * package, can read them directly.
     */
    View firstPanel;
    View secondPanel;
    View thirdPanel;
    View fourthPanel;

    private ViewPager viewPager;
    private SubCheckPlayProgressView progressView;
    private View closeButton;

    /**
     * 创建启动本页面的Intent
     *
     * @param context 上下文
     * @param radioId 电台ID，大于0时附带
     * @return Intent
     */
    public static Intent createIntent(Context context, long radioId) {
        ActivityIntentBuilder iBuilder = new ActivityIntentBuilder(context, SubCheckPlayControlTemplate8Activity.class);
        // Zero and negative ids are left out, so a reader calling getLongExtra with default 0 sees
        // 0 whether or not an id was passed.
        if (radioId > 0) {
            iBuilder.putExtra("radio_id", radioId);
        }
        return iBuilder.intent;
    }

    /**
     * 根据当前页切换面板显示
     */
    static void updatePanels(SubCheckPlayControlTemplate8Activity activity, int position) {
        // Page 0 shows the first and fourth panels and hides the other two. Any other position,
        // such as 1, shows the second and third instead, so exactly two of the four panels are
        // visible after each call.
        if (position == 0) {
            activity.firstPanel.setVisibility(View.VISIBLE);
            activity.secondPanel.setVisibility(View.GONE);
            activity.thirdPanel.setVisibility(View.GONE);
            activity.fourthPanel.setVisibility(View.VISIBLE);
        } else {
            activity.firstPanel.setVisibility(View.GONE);
            activity.secondPanel.setVisibility(View.VISIBLE);
            activity.thirdPanel.setVisibility(View.VISIBLE);
            activity.fourthPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903060);

        getIntent().getLongExtra("radio_id", 0L);
        viewPager = (ViewPager) findViewById(2131230747);
        closeButton = findViewById(2131230757);
        firstPanel = findViewById(2131230808);
        secondPanel = findViewById(2131230809);
        thirdPanel = findViewById(2131230810);
        fourthPanel = findViewById(2131230811);
        progressView = (SubCheckPlayProgressView) findViewById(2131230755);

        closeButton.setOnClickListener(new Template8CloseClickListener(this));
        
        // PlayerControlFragment is added first and CurrentRadioTagsFragment second.
        List fragments = new ArrayList<>();
        fragments.add(new PlayerControlFragment());
        fragments.add(new CurrentRadioTagsFragment());
        
        // fragmentManager is not declared here, so it is inherited from BaseActivity. The adapter
        // receives viewPager in its constructor, and the page listener is set on it afterwards.
        FragmentPageAdapter pagerAdapter = new FragmentPageAdapter(fragmentManager, viewPager, fragments);
        pagerAdapter.pageListener = new PageSelectListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and removes progressView from AudioEngineHub's listeners.
        AudioEngineHub.getInstance().removeListener(progressView);
    }
}
