/*
 * A RelativeLayout that shows a text label inflated from a layout, plus one of two pointer views
 * on the left or right of it. The constructor runs initViews, then init, then initEvents; init
 * shows the pointer that matches the direction passed in. After that, onLayout picks the pointer
 * from where the view sits in its parent. setStatus hides the label and toggles the soft keyboard
 * in Edit, and onEditorAction brings the label back.
 */
package com.galvovex.typefacescan.View;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.typefacescan.R;

/**
 * 图片标签试图自定义控件
 */

public class PictureTagView extends RelativeLayout implements TextView.OnEditorActionListener{


    /**
     * 标签视图的方向
     */
    public enum Direction{
        Left,
        Right;

    }

    /**
     * 标签视图的状态
     */
    public enum Status{
        /**
         * 常态
         */
        Normal,

        /**
         * 可编辑状态
         */
        Edit
    }

    private Context context;
    private Direction direction = Direction.Left;
    private final String tag;
    private TextView tvPictureTagLabel;
    private InputMethodManager imm;
    private View loTag;
    private View rightTag;
    private View  leftTag;


    /**
     * initViews must run before init, because directionChange uses the leftTag and rightTag views
     * that initViews finds.
     */
    public PictureTagView(Context context, Direction direction, String tag){
        super(context);
        this.context = context;
        this.direction = direction;
        this.tag = tag;
        initViews();
        init();
        initEvents();
    }


    protected void initViews() {

        // Passing true for attachToRoot adds the inflated views as children of this view, so the
        // findViewById calls below search this view's own tree.
        LayoutInflater.from(context).inflate(R.layout.picturetagview, this, true);

        tvPictureTagLabel = (TextView)findViewById(R.id.tvPictureTagLabel);
        loTag=findViewById(R.id.loTag);
        rightTag =findViewById(R.id.iv_right);
        leftTag = findViewById(R.id.iv_left);

        Log.i("PictureTagView", "识别到的结果为"+tag);
        tvPictureTagLabel.setText(tag);// 将识别到的结果写出去
    }

    protected void init(){
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        directionChange();

    }

    protected void initEvents(){
    }

    //根据状态来进行转换
    public void setStatus(Status status){

        switch (status){
            case Normal:
                tvPictureTagLabel.setVisibility(VISIBLE);
                break;

            case Edit:
                tvPictureTagLabel.setVisibility(GONE);
                // With 0 as the show flag, toggleSoftInput hides the keyboard if it is showing and
                // shows it if it is not.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Returning true tells the editor the action was handled.
        setStatus(Status.Normal);
        return true;
    }

    /**
     * 根据控件中心相对父控件中线的位置决定标签方向
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each layout pass replaces the direction given to the constructor. For example, with a
        // parent 1000 wide the half is 500: a view at l=400 and 80 wide has its center at 440 and
        // gets Left, while l=480 gives 520 and Right. A center exactly on the midline counts as
        // Left.
        super.onLayout(changed, l, t, r, b);
        int parentHalf = (int) (((View) getParent()).getWidth() * 0.5);
        int centerX = (int) (l + getWidth() * 0.5);
        this.direction = (centerX <= parentHalf)? Direction.Left: Direction.Right;
        directionChange();
    }

    //根据左右来设置样式
    private void directionChange(){
        switch (direction){
            case Left:
                leftTag.setVisibility(VISIBLE);
                rightTag.setVisibility(GONE);
                break;

            case Right:
                leftTag.setVisibility(GONE);
                rightTag.setVisibility(VISIBLE);
                break;

        }
    }

    /**
     * Returns fixed constants, not the measured size of any instance.
     */
    public static int getViewHeight() {
        return ViewHeight;
    }

    public static int getViewWidth() {
        return ViewWidth;
    }

    private static final int ViewWidth = 80;
    private static final int ViewHeight = 50;
}
