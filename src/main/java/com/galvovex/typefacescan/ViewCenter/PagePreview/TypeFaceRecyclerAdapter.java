/*
 * A RecyclerView adapter that shows one card per typeface category: the category name, a badge
 * with the count selected, and a grid of typeface names three to a row. The first six names always
 * appear in the default container; the remainder go into an expandable container that is filled
 * when the card is expanded. Tapping a name toggles it in the shared selectedTypeface map, keyed
 * by category name. The same tap updates the typeface's selected flag, the category's count and
 * the adapter's hasChange flag, and selecting also sends message 3 to CardViewControler.uiHandler.
 * The isFirst flag is only stored and exposed.
 */
package com.galvovex.typefacescan.ViewCenter.PagePreview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.ArrayTools;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.CustomView.ExpandableLayout.ExpandableLayout;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceCategory;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.CardViewControler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TypeFaceRecyclerAdapter extends RecyclerView.Adapter<TypeFaceRecyclerAdapter.ViewHolder> {

    /**
     * 列表数据源
     */
    private final ArrayList<TypefaceCategory> categorys;

    /**
     * Only written and read through setFirst and isFirst; nothing in this adapter acts on it.
     */
    private boolean isFirst = true;

    /**
     * Set to true by any name tap; it is cleared only when a caller uses setHasChange.
     */
    private boolean hasChange = false;

    public void setHasChange(boolean hasChange) {
        FontLog.i(TypeFaceRecyclerAdapter.class,"设置更新标识-->"+hasChange);
        this.hasChange = hasChange;
    }

    /**
     * 已选择数据源
     */
    private final Map<String, Set<TypefaceObject>> selectedTypeface;

    public TypeFaceRecyclerAdapter(ArrayList<TypefaceCategory> categorys, Map<String, Set<TypefaceObject>> selectedTypeface) {
        this.categorys = categorys;
        this.selectedTypeface = selectedTypeface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Inflated with attachToRoot set to false, because the RecyclerView attaches the item view
        // itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return categorys.size();
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isHasChange() {
        return hasChange;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        //绑定类别
        private TypefaceCategory category;

        private final View itemView;

        private final ViewGroup defaultContainer;

        private final ExpandableLayout expandableLayout;

        //展开的父布局
        private final LinearLayout expandContainer;

        //类别名称
        private final TextView expandName;

        //类别已选数量
        private final TextView expandNum;

        //展开按钮
        private final ImageView expandArrow;


        /**
         * Child views are looked up once here; the click listener is placed on the expand button's
         * parent, so that whole header area toggles expansion.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            //默认显示字体布局列表
            this.defaultContainer = itemView.findViewById(R.id.expand_default_container);

            //展开Layout
            this.expandableLayout = itemView.findViewById(R.id.expandable_layout);

            //名称
            this.expandName = itemView.findViewById(R.id.expand_name);

            //已选数量
            this.expandNum = itemView.findViewById(R.id.expand_num);

            //展开按钮
            RelativeLayout expandButton = itemView.findViewById(R.id.expand_button);
            this.expandArrow = itemView.findViewById(R.id.expand_arrow);

            //展开时显示字体布局列表
            this.expandContainer = itemView.findViewById(R.id.expand_container);

            //展开/收起点击监听
            ((View)expandButton.getParent()).setOnClickListener(this);

        }

        /**
         * Each bind collapses the card without animation and resets the arrow, so a recycled
         * holder does not carry over the expanded state of a previous category.
         */
        public void bind(int position){
            //数据源更新
            this.category = categorys.get(position);

            FontLog.i(getClass(),category.getCategoryName());

            //类别名更新
            this.expandName.setText(category.getCategoryName());

            //已选数量更新
            if (category.getSelectNum() == 0) {
                ((View)expandNum.getParent()).setVisibility(View.GONE);
            } else {
                ((View)expandNum.getParent()).setVisibility(View.VISIBLE);
            }
            this.expandNum.setText(String.valueOf(category.getSelectNum()));
            expandArrow.setSelected(false);
            expandableLayout.collapse(false);

            // Example: with 8 typefaces, the default container gets indices 0–5, while 6–7 are
            // filled here only if the layout reports expanded, and otherwise in onClick when the
            // user expands the card.
            int allCount = category.getTypefaces().size();
            //默认显示６个,如果大于６个，那么收起的显示６个
            if(allCount<=6){
                //全部内容显示在默认里面
                refreshItemView(defaultContainer,category.getTypefaces());
            }else {
                //收起显示的前６个
                refreshItemView(defaultContainer,ArrayTools.subList(category.getTypefaces(), 0, 6));
                if(expandableLayout.isExpanded()){
                    refreshItemView(expandContainer,ArrayTools.subList(category.getTypefaces(), 6, allCount));
                }
            }
        }

        /**
         * 刷新视图
         * @param container 外部容器
         * @param typefaceObjects 操作数据
         */
        private void refreshItemView(ViewGroup container,ArrayList<TypefaceObject> typefaceObjects){

            //原始布局容器子布局的数字数量，3个一组
            int originSize = container.getChildCount()*3;
            //传入的数据数量
            int inputSize = typefaceObjects.size();

            //布局刚刚好装得下外部数据
            if(originSize==inputSize){
                // Rows are reused rather than removed: capacity is the row count times three. When
                // capacity equals the item count, each row takes the next three items; for
                // example, 2 rows and 6 items fill indices 0–2 and 3–5.
                int inputIndex = 0;
                for(int i_container=0;i_container<container.getChildCount();i_container++){

                    View View_lineIn = container.getChildAt(i_container);
                    View_lineIn.setVisibility(View.VISIBLE);

                    TextView View_one = View_lineIn.findViewById(R.id.expand_item_one);
                    initChildView(typefaceObjects.get(inputIndex),View_one);

                    TextView View_two = View_lineIn.findViewById(R.id.expand_item_two);
                    initChildView(typefaceObjects.get(++inputIndex),View_two);

                    TextView View_three = View_lineIn.findViewById(R.id.expand_item_three);
                    initChildView(typefaceObjects.get(++inputIndex),View_three);

                    inputIndex++;
                }
            }else {
                //原始容器不够装外来数据，需要追加
                if(originSize<inputSize){
                    //原始布局容器子布局的内容数量刚刚好与3对齐
                    //所以直接将originSize后面的布局附加
                    int inputIndex = 0;
                    // More items than capacity: every existing row is filled completely, then
                    // initItemView appends new rows for the rest. For example, 1 row and 7 items:
                    // the row gets 0–2, and items 3–6 create two new rows, the last showing two
                    // cells.
                    for(int i_container=0;i_container<container.getChildCount();i_container++){

                        View View_lineIn = container.getChildAt(i_container);
                        View_lineIn.setVisibility(View.VISIBLE);

                        TextView View_one = View_lineIn.findViewById(R.id.expand_item_one);
                        initChildView(typefaceObjects.get(inputIndex),View_one);

                        TextView View_two = View_lineIn.findViewById(R.id.expand_item_two);
                        initChildView(typefaceObjects.get(++inputIndex),View_two);

                        TextView View_three = View_lineIn.findViewById(R.id.expand_item_three);
                        initChildView(typefaceObjects.get(++inputIndex),View_three);

                        inputIndex++;
                    }
                    //原始容器不够装外来数据
                    initItemView(container,ArrayTools.subList(typefaceObjects, originSize, inputSize));
                }else{
                    //原始容器过大，不需要追加
                    //per(0)%per(1)%per(2)
                    //per(3)%per(4)%per(5)
                    //per(6)%per(7)%NULL
                    //按3个一组计算需要显示的行数
                    int inputSize_2lineIn_cutOfThree;
                    // Rows needed is the item count divided by three, rounded up: 8 items need 3
                    // rows, 6 items need 2.
                    if(inputSize%3!=0){
                        inputSize_2lineIn_cutOfThree=inputSize/3 + 1;
                    }else {
                        inputSize_2lineIn_cutOfThree = inputSize/3;
                    }
                    int inputIndex = 0;
                    // Each used row has its three cells hidden first, then filled in order.
                    // Because every row starts at an index that is a multiple of three,
                    // inputIndex%3 selects the cell. If items run out mid-row, the leftover cells
                    // stay invisible rather than gone, which keeps the grid aligned.
                    for(int i_container=0;i_container<inputSize_2lineIn_cutOfThree;i_container++){

                        View View_lineIn = container.getChildAt(i_container);
                        TextView View_one = View_lineIn.findViewById(R.id.expand_item_one);
                        TextView View_two = View_lineIn.findViewById(R.id.expand_item_two);
                        TextView View_three = View_lineIn.findViewById(R.id.expand_item_three);

                        View_lineIn.setVisibility(View.VISIBLE);

                        //先隐藏3个内部子view
                        View_one.setVisibility(View.INVISIBLE);
                        View_two.setVisibility(View.INVISIBLE);
                        View_three.setVisibility(View.INVISIBLE);

                        boolean isFullLine = false;

                        while (!isFullLine) {

                            // Reached only on the last row when the item count is not a multiple
                            // of three, for example after items 6 and 7 of 8.
                            if(inputIndex>=inputSize){
                                //全部完成
                                break;
                            }

                            switch (inputIndex%3){
                                case 0:{
                                    inputIndex++;
                                    initChildView(typefaceObjects.get(inputIndex-1),View_one);
                                    break;

                                }
                                case 1:{
                                    inputIndex++;
                                    initChildView(typefaceObjects.get(inputIndex-1),View_two);
                                    break;
                                }
                                case 2:{
                                    // The third cell ends the row, so the outer loop moves to the
                                    // next row.
                                    initChildView(typefaceObjects.get(inputIndex),View_three);
                                    inputIndex++;
                                    isFullLine = true;
                                    break;
                                }
                            }
                        }

                    }
                    //第num行后的行全部设置为不可见
                    for(int i= inputSize_2lineIn_cutOfThree;i<container.getChildCount();i++){
                        // Rows beyond those needed are set to GONE, so they take no space; for
                        // example, 8 items in a 4-row container hide the fourth row.
                        container.getChildAt(i).setVisibility(View.GONE);
                    }

                }
            }
        }

        /**
         * 初始化内部布局容器
         * @param viewGroup 容器中的布局容器
         * @param typefaceObjects 数据源
         */
        private void initItemView(ViewGroup viewGroup,ArrayList<TypefaceObject> typefaceObjects){
            // A null or empty list adds no rows.
            if(typefaceObjects == null || typefaceObjects.isEmpty()){
                return;
            }
            TextView View_one=null;
            TextView View_two=null;
            TextView View_three=null;

            //插入数据的
            for(TypefaceObject typefaceObject:typefaceObjects){
                // An item whose position is a multiple of three starts a new row inflated into
                // viewGroup, with all three cells hidden; the next two items fill the second and
                // third cells of that row. The row takes its layout params from expandContainer
                // but is added to viewGroup.
                if(typefaceObjects.indexOf(typefaceObject)%3==0){

                    //布局父容器开始,新建一个对象
                    View lineView = LayoutInflater.from(itemView.getContext())
                            .inflate(R.layout.find_typeface_expandable_item, expandContainer, false);
                    viewGroup.addView(lineView);
                    //赋值
                    View_one = lineView.findViewById(R.id.expand_item_one);
                    View_two = lineView.findViewById(R.id.expand_item_two);
                    View_three = lineView.findViewById(R.id.expand_item_three);


                    //先隐藏此view
                    View_one.setVisibility(View.INVISIBLE);
                    View_two.setVisibility(View.INVISIBLE);
                    View_three.setVisibility(View.INVISIBLE);

                    initChildView(typefaceObject,View_one);

                }else if(typefaceObjects.indexOf(typefaceObject)%3==1){

                    initChildView(typefaceObject,View_two);

                }else if(typefaceObjects.indexOf(typefaceObject)%3==2){

                    initChildView(typefaceObject,View_three);

                }
            }
        }

        /**
         * 添加显示元素
         * @param typefaceObject 字体对象
         * @param childView 显示view
         */
        private void initChildView(TypefaceObject typefaceObject, TextView childView){
            // Each filled cell is made visible, since callers may have hidden it beforehand.
            childView.setVisibility(View.VISIBLE);
            //处理名称
            String name = typefaceObject.getName();
            // Removes every occurrence of a fixed substring from the displayed name only; the tag
            // keeps the full object.
            childView.setText(name.replace("方正",""));

            //将TextView与TypefaceObject绑定
            childView.setTag(typefaceObject);
            // The selected look comes from the shared map for the current category, not from the
            // typeface's own selected flag.
            childView.setSelected(isTagSelectedInCurrentCategory(typefaceObject));
            //点击响应事件,从内部从外部响应事件
            childView.setOnClickListener(v -> {
                // Deselecting removes the typeface from the map (dropping an emptied set), clears
                // both selected flags and decrements the count. Selecting adds it (creating the
                // set if needed), notifies the card controller, sets the flags and increments the
                // count.
                TypeFaceRecyclerAdapter.this.setHasChange(true);
                TypefaceObject tag = (TypefaceObject)v.getTag();
                if (v.isSelected()) {
                    //移除当前Tag取消选中状态

                    removeTagFromCurrentCategory(tag);
                    v.setSelected(false);
                    tag.setSelected(false);
                    category.setSelectNum(category.getSelectNum() - 1);
                } else {
                    //添加当前Tag并且设置为选中状态
                    addTagToCurrentCategory(tag);
                    CardViewControler.uiHandler.sendEmptyMessage(3);
                    v.setSelected(true);
                    tag.setSelected(true);
                    //点选数量+1
                    category.setSelectNum(category.getSelectNum() + 1);
                }


                // Here a zero count makes the badge INVISIBLE, whereas bind uses GONE for the same
                // case.
                if (category.getSelectNum() == 0) {
                    ((View)expandNum.getParent()).setVisibility(View.INVISIBLE);
                } else {
                    ((View)expandNum.getParent()).setVisibility(View.VISIBLE);
                }
                expandNum.setText(String.valueOf(category.getSelectNum()));
            });


        }

        /**
         * 判断当前点击的字体是否已被选中
         * @param input 字体对象
         */
        private boolean isTagSelectedInCurrentCategory(TypefaceObject input) {
            // Membership is a HashSet lookup, so it depends on TypefaceObject's equals and
            // hashCode.
            boolean isContained = false;
            //当前所选中的风格
            Set<TypefaceObject> selectedSets = selectedTypeface.get(category.getCategoryName());
            if (selectedSets != null) {
                isContained = selectedSets.contains(input);
            }

            return isContained;
        }

        /**
         * 添加选中标签到当前风格
         * @param typefaceObject 字体对象
         */
        public void addTagToCurrentCategory(TypefaceObject typefaceObject) {
            Set<TypefaceObject> selectedSets = selectedTypeface.get(category.getCategoryName());
            // The set for a category is created on its first selection.
            if (selectedSets == null) {
                selectedSets = new HashSet<>();
                selectedTypeface.put(category.getCategoryName(), selectedSets);
            }

            selectedSets.add(typefaceObject);
        }

        /**
         * 从标签中移除选中标签
         * @param typefaceObject 字体对象
         */
        public void removeTagFromCurrentCategory(TypefaceObject typefaceObject) {

            Set<TypefaceObject> selectedSets = selectedTypeface.get(category.getCategoryName());

            if (selectedSets != null) {
                selectedSets.remove(typefaceObject);
                // Removing an emptied set keeps the map limited to categories that still have
                // selections.
                if (selectedSets.isEmpty()) {
                    selectedTypeface.remove(category.getCategoryName());
                }
            }
        }

        @Override
        public void onClick(View clickView) {
            // Collapsing leaves the expanded rows in place; expanding refills them from index 6
            // each time before animating open.
            if (expandableLayout.isExpanded()) {
                expandableLayout.collapse();
                expandArrow.setSelected(false);

            } else {
                // Six or fewer typefaces means nothing is hidden, so instead of expanding, a toast
                // says this category has no more typefaces.
                if(category.getTypefaces().size()>6){//有字体需要展开
                    //展开
                    refreshItemView(expandContainer,ArrayTools.subList(category.getTypefaces(), 6, category.getTypefaces().size()));
                    expandableLayout.expand();
                    expandArrow.setSelected(true);
                }else {//无字体
                    JackToastTools toastTools = JackToastTools.createToastTools();
                    toastTools.ToastShow(clickView.getContext(),"此风格没有更多字体");
                }
            }
        }
    }
}
