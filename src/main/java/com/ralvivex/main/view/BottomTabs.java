/*
 * A horizontal bottom tab bar built in code. The constructor reads the styled attributes and fills
 * the phone and tablet icon lists and the text list. init then builds one equal-weight FrameLayout
 * per tab, holding a badge MsgView and a TextView, and selects tab 0; the constructor finally
 * hides everything until show() is called. Selecting a tab marks every child of its frame as
 * selected, which lets state-list colors and drawables change. A click only reports the position
 * to the listener, while switchTab also selects the tab. The selected index and the badge fields
 * are saved and restored with the view state.
 */
package com.ralvivex.main.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

import com.ralvivex.main.R;
import com.qmuiteam.qmui.util.QMUIDeviceHelper;

import java.util.ArrayList;
import java.util.List;

public class BottomTabs extends LinearLayout {

    /**
     * Tag key under which each tab frame stores its position, read back by the click listener.
     */
    private static final int KEY_POSITION = -2;

    private List<Integer> mTextsList;

    private List<Integer> mIconsPhoneList;

    private List<Integer> mIconsTableList;

    /**
     * Points at the tablet list or the phone list, chosen by init.
     */
    private List<Integer> mIconsList;

    private ColorStateList mTextColor;

    private int mTextSize;

    private int mInterval;

    private int mPaddingTop;

    private int mPaddingBottom;

    /**
     * The number of tabs actually built: the smaller of the icon count and the text count.
     * selectTab keeps its index within this bound.
     */
    private int mLength;

    private OnTabClickListener mOnTabClickListener;

    /**
     * Stays -1 until init selects tab 0.
     */
    private int mCurrentIndex = -1;


    //当前显示msg的index
    private final int mCurrentMsgIndex = -1;

    //msg的 数量
    private final int mMsgCount = 0;

    //msg 距right的距离;
    private int msgMarginRight = 0;

    //msg距top的距离;
    private int msgMarginTop = 0;

    /**
     * Badge views indexed like the tab frames; show and hide walk this list.
     */
    private List<View> msgViewList;

    private List<View> tabList;


    /**
     * The order matters here: the lists and attributes have to exist before init, because
     * createTab and createMsgView read them.
     */
    public BottomTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        msgViewList = new ArrayList<>();
        tabList = new ArrayList<>();
        processAttrs(attrs);
        mIconsPhoneList = new ArrayList<>();
        mIconsTableList = new ArrayList<>();
        //平板
        int[] tableIcons = new int[]{R.drawable.tab_picture_book_table, R.drawable.tab_picture_study_table,
                R.drawable.tab_timetable, R.drawable.tab_lesson_table, R.drawable.tab_mine};
        //手机
        int[] phoneIcons = new int[]{R.drawable.tab_picture_book, R.drawable.tab_picture_study,
                R.drawable.tab_timetable, R.drawable.tab_lesson, R.drawable.tab_mine};

        for (int i = 0; i < phoneIcons.length; i++) {
            mIconsPhoneList.add(phoneIcons[i]);
        }
        for (int i = 0; i < tableIcons.length; i++) {
            mIconsTableList.add(tableIcons[i]);
        }

        mTextsList = new ArrayList<>();
        int[] textList = new int[]{R.string.picture_book, R.string.study, R.string.timetable, R.string.discovery,R.string.mine};
        for (int i = 0; i < textList.length; i++) {
            mTextsList.add(textList[i]);
        }

        init();

        // The bar starts with its badges and tabs invisible until show() is called.
        hide();
    }

    /**
     * Builds a 7dp square badge centered horizontally. In a FrameLayout a negative right margin
     * with center gravity moves the child right, so a margin value of 18 places the badge 18dp
     * right of center. The top margin pushes it down from the frame's top.
     */
    private View createMsgView(Context context, int topMargin, int rightMargin) {
        View msgView = new MsgView(context);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(dp2px(7), dp2px(7));

        //水平居中显示
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        //距top的距离
        layoutParams.topMargin = dp2px(topMargin);
        //距right的距离
        layoutParams.rightMargin = dp2px(-rightMargin);
        msgView.setLayoutParams(layoutParams);
        return msgView;
    }

    private View createTab(int index) {
        TextView newTab = new TextView(getContext());
        newTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // Without a textColor attribute the text is transparent.
        newTab.setTextColor(mTextColor == null ? ColorStateList.valueOf(Color.TRANSPARENT) : mTextColor);
        newTab.setText(mTextsList.get(index));

        newTab.setPadding(0, mPaddingTop, 0, mPaddingBottom);
        newTab.setCompoundDrawablePadding(mInterval);
        // The icon sits above the text, with mInterval pixels between them.
        newTab.setCompoundDrawablesWithIntrinsicBounds(0, mIconsList.get(index), 0, 0);

        newTab.setGravity(Gravity.CENTER);

        return newTab;
    }

    private int dp2px(int dp) {
        // For example, 7dp at density 2.0 gives 14 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void init() {

        // The device type is checked on each init, so a rebuild after removeTab uses the same kind
        // of icons.
        mIconsList = QMUIDeviceHelper.isTablet(getContext()) ? mIconsTableList : mIconsPhoneList;

        setOrientation(LinearLayout.HORIZONTAL);
        if (mIconsList != null && mTextsList != null) {
            mLength = Math.min(mIconsList.size(), mTextsList.size());
        }

        for (int i = 0; i < mLength; i++) {
            LayoutParams tabParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Equal weights split the bar's width evenly among the tabs.
            tabParams.weight = 1;
            FrameLayout flTab = new FrameLayout(getContext());
            View view = createTab(i);

            View msgView = createMsgView(getContext(),
                    msgMarginTop, msgMarginRight);

            flTab.addView(msgView);
            msgViewList.add(msgView);

            //控件相对于flTab的位置
            FrameLayout.LayoutParams newTabParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            newTabParams.gravity = Gravity.CENTER;
            flTab.addView(view, newTabParams);
            tabList.add(view);
            flTab.setTag(KEY_POSITION, i);
            // The frames get the ids 0 to mLength-1.
            flTab.setId(i);
            flTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(KEY_POSITION);
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onTabClick(position);
                    }
                }
            });
            addView(flTab, tabParams);
        }

        // 设置选中position 为0;
        selectTab(0);
    }

    private void processAttrs(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BottomTabs);
        // The defaults are pixel values: 10 px text, and 18 and 10 for the badge margins.
        mTextSize = array.getDimensionPixelOffset(R.styleable.BottomTabs_textSize, 10);
        mTextColor = array.getColorStateList(R.styleable.BottomTabs_textColor);

        mInterval = array.getDimensionPixelOffset(R.styleable.BottomTabs_interval, 0);

        mPaddingTop = array.getDimensionPixelOffset(R.styleable.BottomTabs_textPaddingTop, 0);
        mPaddingBottom = array.getDimensionPixelOffset(R.styleable.BottomTabs_textPaddingBottom, 0);


        msgMarginRight = array.getDimensionPixelOffset(R.styleable.BottomTabs_msgMarginRight, 18);
        msgMarginTop = array.getDimensionPixelOffset(R.styleable.BottomTabs_msgMarginTop, 10);
        // The TypedArray has to be recycled after use.
        array.recycle();
    }

    /**
     * Clears the selection on every child of every tab frame before the new tab is marked.
     */
    private void unSelectAll() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof FrameLayout) {
                for (int j = 0; j < ((FrameLayout) getChildAt(i)).getChildCount(); j++) {
                    ((FrameLayout) getChildAt(i)).getChildAt(j).setSelected(false);
                }
            }
        }
    }

    public void hide() {
        for (int i = 0; i < msgViewList.size(); i++) {
            // INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
            msgViewList.get(i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 恢复存活时的位置
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Only indexes above 0 are reapplied, since init has already selected tab 0.
        if (ss.mCurrentIndex > 0) {
            //重新选择
            selectTab(ss.mCurrentIndex);
        }
        if (ss.mCurrentMsgIndex > 0) {
            setMsg(ss.mCurrentMsgIndex, ss.mMsgCount);
        }
    }

    /**
     * 在系统销毁的时候 保持当前的位置
     */
    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.mCurrentIndex = mCurrentIndex;
        ss.mCurrentMsgIndex = mCurrentMsgIndex;
        ss.mMsgCount = mMsgCount;
        return ss;
    }

    /**
     * Removes the position from the text list and from both icon lists, keeping phone and tablet
     * aligned. init then builds all frames again from the shortened lists and selects tab 0.
     */
    public void removeTab(int position) {
        removeAllViews();
        msgViewList.remove(position);
        tabList.remove(position);
        mTextsList.remove(position);
        mIconsTableList.remove(position);
        mIconsPhoneList.remove(position);
        init();
    }

    public void selectTab(int index) {
        // The index is stored even when it is out of range. In that case the previous selection
        // stays visible; with 5 tabs, selectTab(5) records 5 and changes nothing on screen.
        mCurrentIndex = index;
        if (mCurrentIndex >= 0 && mCurrentIndex < mLength) {
            unSelectAll();
            if (getChildAt(mCurrentIndex) instanceof FrameLayout) {
                for (int i = 0; i < ((FrameLayout) getChildAt(mCurrentIndex)).getChildCount(); i++) {
                    ((FrameLayout) getChildAt(mCurrentIndex)).getChildAt(i).setSelected(true);
                }

            }
        }
    }


    public void setMsg(int index, int msgCount) {
        // Passes the count to the badge in the frame at that index, and does nothing when no frame
        // sits there.
        View view = getChildAt(index);
        if (view instanceof FrameLayout) {
            for (int i = 0; i < ((FrameLayout) view).getChildCount(); i++) {
                View child = ((FrameLayout) view).getChildAt(i);
                if (child instanceof MsgView) {
                    ((MsgView) child).setMsg(msgCount);
                }
            }
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    public void show() {
        for (int i = 0; i < msgViewList.size(); i++) {
            msgViewList.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike a tap, this selects the tab first and then notifies the listener.
     */
    public void switchTab(int position) {
        selectTab(position);
        if (mOnTabClickListener!=null){
            mOnTabClickListener.onTabClick(position);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * 存储每次存活时的位置
     */
    public static class SavedState extends BaseSavedState {
        /**
         * 当前位置
         */
        int mCurrentIndex;

        /**
         * 当前msg的位置
         */
        int mCurrentMsgIndex;

        /**
         * 当前的数量
         */
        int mMsgCount;


        /**
         * The read order has to match writeToParcel: the index, then the count, then the message
         * index.
         */
        SavedState(Parcel in) {
            super(in);
            mCurrentIndex = in.readInt();
            mMsgCount = in.readInt();
            mCurrentMsgIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mCurrentIndex);
            out.writeInt(mMsgCount);
            out.writeInt(mCurrentMsgIndex);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Rebuilds the state from a parcel; the class loader is not used.
         */
        public static final Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        });
    }
}
