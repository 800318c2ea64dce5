/*
 * Shows a set of guide pages in a ViewFlipper, then hands off to a web activity chosen from a
 * group config. onCreate inflates three or four pages depending on newFeatureNum and reads the
 * first-launch flag. On a repeat launch it jumps to the last page and launches immediately. On a
 * first launch it makes the last page clickable and lets flings move between pages, stopping at
 * either end. startJBarWeb resolves the target activity class from the group config's "className",
 * passes the config JSON along, and finishes this screen.
 */
package com.ralvovio.easyui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.ralvovio.easyui.R;
import com.ralvovio.easyui.activity.base.BaseActivity;
import com.ralvovio.easyui.util.EasyUIManage;
import com.ralvovio.easyui.util.FileUtil;
import com.ralvovio.easyui.util.TokenUtil;
import com.ralvovio.easyui.util.easyUIAppManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener {


    private GestureDetector gestureDetector = null;
    private ViewFlipper viewFlipper = null;
    private Activity mActivity = null;
    private boolean is2CallBack = false;
    public FileUtil fileUtil = new FileUtil();
    private Button diagnosis; //诊断
    private Button scanning; //扫码
    /**
     * Read from TokenUtil in onCreate; onFling ignores every swipe while it is false.
     */
    private boolean isFirstOpen = false;
    private TextView textOne;
    private TextView textTwo;
    private TextView textThree;
    public Intent intent;
    public View viewOne;
    public View viewTwo;
    public View viewThree;
    public View viewFour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        mActivity = this;
        viewFlipper = findViewById(R.id.viewflipper);
        gestureDetector = new GestureDetector(this);
        initView();
        TokenUtil tokenUtil = new TokenUtil();
        isFirstOpen = tokenUtil.getFirstOpenApk();
        // A repeat launch skips straight to the last guide page.
        if (!isFirstOpen) {
            viewFlipper.setDisplayedChild(viewFlipper.getChildCount() - 1);
        }
        // Must run after initView, because it attaches listeners to viewThree and viewFour, which
        // initView inflates.
        initFourView();
        initEvent();
    }

    /**
     * Inflates all four pages but adds viewFour only when newFeatureNum is 4, so the flipper holds
     * 3 or 4 children; with 4 the last index is 3, otherwise 2.
     */
    private void initView() {

        LayoutInflater mLi = LayoutInflater.from(this);
        viewOne = mLi.inflate(R.layout.layout_guide_one, null);
        viewTwo = mLi.inflate(R.layout.layout_guide_two, null);
        viewThree = mLi.inflate(R.layout.layout_guide_three, null);
        viewFour = mLi.inflate(R.layout.layout_guide_four, null);

        textOne = viewOne.findViewById(R.id.layout_guide_one);
        textTwo = viewTwo.findViewById(R.id.layout_guide_two);
        // The two text buttons on the first pages start hidden.
        textOne.setVisibility(View.GONE);
        textTwo.setVisibility(View.GONE);

        viewFlipper.addView(viewOne);
        viewFlipper.addView(viewTwo);
        viewFlipper.addView(viewThree);

        if (EasyUIManage.getEasyUIManage().easyUIConfig.newFeatureNum == 4) {
            viewFlipper.addView(viewFour);
        }
    }

    /**
     * Makes only the final page a launch trigger: page four when newFeatureNum is 4, page three
     * when it is 3; for any other count no page gets this listener.
     */
    public void initFourView() {

        TokenUtil tokenUtil = new TokenUtil();
        boolean isFirstOpen = tokenUtil.getFirstOpenApk();
        if (isFirstOpen){
            if (EasyUIManage.getEasyUIManage().easyUIConfig.newFeatureNum == 4){
                viewFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startJBarWeb();
                    }
                });
            }
            if (EasyUIManage.getEasyUIManage().easyUIConfig.newFeatureNum == 3){
                viewThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startJBarWeb();
                    }
                });
            }
        }else{
            // On a repeat launch the web activity starts at once, and startJBarWeb finishes this
            // activity.
            startJBarWeb();
        }

    }

    /**
     * Looks up the next start group from TokenUtil, fetches its config JSON, and passes it under
     * "GroupConfig" to the activity class named by its "className" key.
     */
    private void startJBarWeb() {

        Bundle mBundle = new Bundle();

        String groupName = new TokenUtil().getNextStartGroup();

        JSONObject jsonObject = easyUIAppManager.geteasyUIAppManager().getAppGroupConfig(groupName);
        mBundle.putString("GroupConfig", jsonObject.toString());

        String className = "";
        Class<?> mClass = null;
        try {
            // If "className" is missing, className stays "" and only the package prefix is looked
            // up, which ends in the ClassNotFoundException branch.
            className = jsonObject.getString("className");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // For example, className "MainWeb" resolves to
            // com.ralvovio.easyui.activity.JBarWeb.MainWeb.
            mClass = Class.forName("com.ralvovio.easyui.activity.JBarWeb." + className);
            Intent intent = new Intent(GuideActivity.this,mClass);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtras(mBundle);
            startActivity(intent);
            easyUIAppManager.geteasyUIAppManager().popActivity();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Runs whether or not the class was found, so this guide screen closes in both cases.
        finish();
    }

    private void initEvent() {
        textOne.setOnClickListener(this);
        textTwo.setOnClickListener(this);
        // Alpha runs from 0 to 255, so 125 makes the two button backgrounds about half
        // transparent.
        textOne.getBackground().setAlpha(125);
        textTwo.getBackground().setAlpha(125);
    }

    /**
     * Stops any automatic flipping for good, then lets the gesture detector turn the touch into
     * the onFling calls below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewFlipper.stopFlipping();
        viewFlipper.setAutoStart(false);
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
    /**
     * Horizontal travel from the down event to the up event must exceed 120 px. For example, a
     * down at x=400 and an up at x=200 gives -200, so the next page is shown unless the last page
     * is already displayed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(!isFirstOpen){
            return true;
        }
        if (e2.getX() - e1.getX() > 120) {

            // A rightward swipe on the first page does nothing and reports the fling as unhandled.
            if(viewFlipper.getDisplayedChild() == 0){
                viewFlipper.stopFlipping();
                return false;
            }

            Animation in = AnimationUtils.loadAnimation(mActivity, R.anim.push_right_in);
            Animation out = AnimationUtils.loadAnimation(mActivity, R.anim.push_right_out);
            viewFlipper.setInAnimation(in);
            viewFlipper.setOutAnimation(out);
            viewFlipper.showPrevious();

            return true;
        } else if (e2.getX() - e1.getX() < -120) {

            // A leftward swipe on the last page likewise does nothing and returns false.
            if(viewFlipper.getDisplayedChild() == viewFlipper.getChildCount() - 1){
                viewFlipper.stopFlipping();
                return false;
            }
            Animation in = AnimationUtils.loadAnimation(mActivity, R.anim.push_left_in);
            Animation out = AnimationUtils.loadAnimation(mActivity, R.anim.push_left_out);
            viewFlipper.setInAnimation(in);
            viewFlipper.setOutAnimation(out);
            viewFlipper.showNext();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }
    /**
     * Every handled id jumps straight to the last page. Only the layout_guide_three branch sets
     * slide-left animations first.
     */
    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.layout_guide_one) {
            viewFlipper.setDisplayedChild(viewFlipper.getChildCount() - 1);

        }else if(v.getId() == R.id.layout_guide_two) {
            viewFlipper.setDisplayedChild(viewFlipper.getChildCount() - 1);
        }else if(v.getId() == R.id.layout_guide_three) {
            Animation in = AnimationUtils.loadAnimation(mActivity, R.anim.push_left_in);
            Animation out = AnimationUtils.loadAnimation(mActivity, R.anim.push_left_out);
            viewFlipper.setInAnimation(in);
            viewFlipper.setOutAnimation(out);
            viewFlipper.setDisplayedChild(viewFlipper.getChildCount() - 1);
        }else if(v.getId() == R.id.guide_go) {
            viewFlipper.setDisplayedChild(viewFlipper.getChildCount() - 1);

        }

    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showToast(String message) {
        // TextUtils.isEmpty covers both null and "", so neither shows a toast.
        if(!TextUtils.isEmpty(message)) {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }
    }

}
