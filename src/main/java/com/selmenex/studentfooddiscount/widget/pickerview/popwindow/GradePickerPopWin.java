/*
 * Shows a full-screen popup with a looping grade picker, a cancel icon and a confirm button. The
 * Builder collects the context, result listener, confirm-button text, colour and size, the grade
 * list and a 1-based starting grade, and the constructor builds all views from it. Scrolling the
 * picker updates the current index. Confirm reports the chosen grade and its 1-based number, then
 * slides the panel out. Tapping cancel or the background only slides it out. showPopWin pins the
 * window to the bottom of the activity's decor view and slides the picker panel up.
 */
package com.selmenex.studentfooddiscount.widget.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selmenex.studentfooddiscount.R;
import com.selmenex.studentfooddiscount.widget.pickerview.LoopScrollListener;
import com.selmenex.studentfooddiscount.widget.pickerview.LoopView;

import java.util.List;

public class GradePickerPopWin extends PopupWindow implements View.OnClickListener {
    /**
     * Zero-based index into gradeList; the default 0 selects the first grade.
     */
    private int gradePos = 0;

    private OnGradePickedListener mListener;
    private Context mContext;

    private String textConfirm;
    // text btn color
    private int colorConfirm;
    private int btnTextSize;

    public View contentView;
    public View pickerContainerV;
    public ImageView cancelBtn;
    public Button confirmBtn;
    public LoopView gradeLoopView;

    List<String> gradeList;

    public GradePickerPopWin(Builder builder) {
        this.textConfirm = builder.textConfirm;
        mContext = builder.context;
        mListener = builder.listener;
        this.colorConfirm = builder.colorConfirm;
        this.btnTextSize = builder.btnTextSize;
        this.gradeList = builder.gradeList;
        // choseGrade is 1-based, so only values from 2 up to the list size move the start
        // position. For example, choseGrade 3 with five grades gives gradePos 2, while 7 is
        // ignored and the first grade stays selected. gradeList must be non-null whenever
        // choseGrade is above 1, because size() is called.
        if (builder.choseGrade > 1 && builder.choseGrade <= gradeList.size())
            this.gradePos = builder.choseGrade - 1;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_grade_picker, null);
        cancelBtn = (ImageView) contentView.findViewById(R.id.iv_cancel);
        confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);

        confirmBtn.setTextColor(colorConfirm);
        confirmBtn.setTextSize(btnTextSize);

        gradeLoopView = (LoopView) contentView.findViewById(R.id.picker_grade);
        pickerContainerV = contentView.findViewById(R.id.container_picker);

        // Keeps gradePos in step with scrolling, so onClick reads the latest selection when
        // confirm is pressed.
        gradeLoopView.setLoopListener(new LoopScrollListener() {
            public void onItemSelect(int item) {
                gradePos = item;
            }
        });
        // Runs after the constructor has settled gradePos, so the picker opens on the requested
        // grade.
        initGradePickerView();

        // 添加选择监听
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // The content view fills the window because width and height are MATCH_PARENT, so a tap on
        // its background closes the popup.
        contentView.setOnClickListener(this);

        // 设置按钮文字
        if (!TextUtils.isEmpty(textConfirm)) {
            confirmBtn.setText(textConfirm);
        }

        setTouchable(true);
        setFocusable(true);
        // PopupWindow commonly needs a non-null background before outside touches and the back key
        // can dismiss a focusable popup.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initGradePickerView() {
        gradeLoopView.setDataList(gradeList);
        gradeLoopView.setInitPosition(gradePos);
    }

    /**
     * A null activity shows nothing.
     */
    public void showPopWin(Activity activity) {
        if (null != activity) {

            // The Y offset goes from 1 to 0 of the panel's own height, so the panel rises from
            // just below its resting place.
            TranslateAnimation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);

            // The window is shown before the animation starts, so the container is attached when
            // it animates.
            showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
            trans.setDuration(250);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }

    public void dismissPopWin() {
        // The reverse of showPopWin: the panel moves down by its own full height.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);

        trans.setDuration(250);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // dismiss is delayed until the slide ends; dismissing at once would remove the
                // window before the slide-out could be seen.
                dismiss();
            }
        });
        pickerContainerV.startAnimation(trans);
    }

    @Override
    public void onClick(View v) {
        if (v == contentView || v == cancelBtn) {
            dismissPopWin();
        } else if (v == confirmBtn) {
            if (null != mListener) {
                // gradePos + 1 converts back to the same 1-based numbering that choseGrade
                // accepts, so index 2 is reported as "3".
                mListener.onGradePickCompleted(gradeList.get(gradePos), String.valueOf(gradePos + 1));
            }
            dismissPopWin();
        }
    }

    public static class Builder {

        /**
         * Default confirm label; initView skips setText only when textConfirm is null or empty.
         */
        private String textConfirm = "确定";

        private OnGradePickedListener listener;
        private Context context;

        // text btn color
        private int colorConfirm = Color.parseColor("#568EEC");

        /**
         * Passed to Button.setTextSize(float), which interprets the value in scaled pixels.
         */
        private int btnTextSize = 16;//text btn size

        private List<String> gradeList;
        private int choseGrade;

        public Builder(Context context, OnGradePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder choseGrade(int grade) {
            // Zero or negative values are ignored, leaving the default 0, which selects the first
            // grade.
            if (grade > 0)
                this.choseGrade = grade;
            return this;
        }

        public Builder gradeList(List<String> grades) {
            this.gradeList = grades;
            return this;
        }

        public Builder btnTextSize(int textSize) {
            this.btnTextSize = textSize;
            return this;
        }

        public GradePickerPopWin build() {
            return new GradePickerPopWin(this);
        }
    }

    public interface OnGradePickedListener {
        void onGradePickCompleted(String grade, String chooseGradeIndex);
    }
}
