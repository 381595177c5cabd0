/*
 * Builds a RecyclerView of font category cards. Each card has a header with the category name and
 * its selected count, a default area holding the first six fonts in rows of three, and an
 * expandable area for the rest. bind resets a recycled card to collapsed and fills the default
 * area, while a header tap fills and opens the expandable area. refreshItemView reuses existing
 * three-cell rows, appending rows or hiding them to match the entry count, and initChildView wires
 * each cell. Tapping a cell toggles that font in the shared selectedTypeface list, in the entry's
 * own flag and in the category count, and raises hasChange.
 */
package com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.card_view.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontUpdeteListEntiy;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.ArrayTools;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.CustomView.ExpandableLayout.ExpandableLayout;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypeFaceRecyclerAdapter;
import com.galvovex.typefacescan.ViewCenter.ViewControl.ChildViewControler.card_view.entity.ChineseTypefaceCategory;

import java.util.ArrayList;
import java.util.List;

public class ChineseTypeFaceRecyclerAdapter extends RecyclerView.Adapter<ChineseTypeFaceRecyclerAdapter.ViewHolder> {

    private List<ChineseTypefaceCategory> categorys;
    private RecyclerView recyclerView;
    /**
     * Shared with the caller and changed in place by cell taps; membership is tested with contains
     * and remove, so it depends on the entry's equals.
     */
    private ArrayList<FontUpdeteListEntiy.Entiy>selectedTypeface;
    /**
     * Only stored and returned through isFirst and setFirst.
     */
    private boolean isFirst = true;
    /**
     * Set to true by every cell tap and never cleared inside the adapter; callers read it with
     * isHasChange and reset it with setHasChange.
     */
    private boolean hasChange = false;

    /**
     * 设置是否有更改的标识
     * @param hasChange
     */
    public void setHasChange(boolean hasChange) {
        FontLog.i(TypeFaceRecyclerAdapter.class, "设置更新标识-->"+hasChange);
        this.hasChange = hasChange;
    }

    public ChineseTypeFaceRecyclerAdapter(RecyclerView recyclerView, List<ChineseTypefaceCategory> categorys,
                                          ArrayList<FontUpdeteListEntiy.Entiy>selectedTypeface){
        this.recyclerView = recyclerView;
        this.categorys = categorys;
        this.selectedTypeface = selectedTypeface;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return categorys.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

        private View itemView;
        private LinearLayout defaultContainer;//默认container，用于装载最多6个字体显示
        private ExpandableLayout expandableLayout;
        private TextView expandName;        //风格名称
        private TextView expandNum;         //选择的数量
        private RelativeLayout expandButton;
        private ImageView expandArrow;      //展开折叠箭头
        private LinearLayout expandContainer;   //展开收起的container，用于装载从第七个字体开始

        //主要数据参数
        private ChineseTypefaceCategory category;
        /**
         * Stays -1 until the first bind, which overwrites it with the adapter position.
         */
        private int position = -1;

        /**
         * Looks up the card's views once, and puts the header toggle listener on the expand
         * button's parent so a tap anywhere on that header row reaches onClick.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            defaultContainer = itemView.findViewById(R.id.expand_default_container);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            expandName = itemView.findViewById(R.id.expand_name);
            expandNum = itemView.findViewById(R.id.expand_num);
            expandButton = itemView.findViewById(R.id.expand_button);
            expandArrow = itemView.findViewById(R.id.expand_arrow);
            expandContainer = itemView.findViewById(R.id.expand_container);
            ((View)expandButton.getParent()).setOnClickListener(this);
        }

        /**
         * A recycled holder may still carry the previous category's arrow and expanded state, so
         * every bind clears both before it fills the areas.
         */
        public void bind(int position){
            this.position = position;
            category = categorys.get(position);

            //设置头部分类名
            expandName.setText(category.getCategoryName());

            String prentItem = category.getCategoryName();
            FontLog.i(TypeFaceRecyclerAdapter.class, "prentItem="+prentItem);

            //设置已选中数量
            if (category.getSelectNum()==0){
                ((View)expandNum.getParent()).setVisibility(View.GONE);
            }
            else {
                ((View)expandNum.getParent()).setVisibility(View.VISIBLE);
            }
            // Here the count row is hidden with GONE when nothing is selected, but the tap handler
            // hides it with INVISIBLE, which keeps its space until the next bind.
            expandNum.setText(""+category.getSelectNum());

            //还原箭头按钮图片
            expandArrow.setSelected(false);
            expandableLayout.collapse(false);

            //设置expand,默认显示6个item
            int num = category.getTypefaces().size();
            // With six or fewer fonts the default area takes them all; with 10 fonts, entries 0–5
            // fill two default rows and 6–9 are left for the expandable area.
            if (num<=6){
                //显示其所有的typefaces
                refreshItemView(defaultContainer,category.getTypefaces());
            }else {
                //查询item字体体现隐藏部分，expand container
                refreshItemView(defaultContainer,ArrayTools.subList(category.getTypefaces(),0,6));

                // The remainder is filled here only if the layout still reports expanded;
                // otherwise onClick fills expandContainer at the moment it expands.
                if (expandableLayout.isExpanded()){
                    refreshItemView(expandContainer,ArrayTools.subList(category.getTypefaces(),6,num));
                }
            }
        }

        /**
         * Compares the capacity of root's existing rows, three cells each, with the entry count
         * and takes one of three paths, so rows are inflated only when capacity runs short and are
         * otherwise reused.
         */
        private void refreshItemView(LinearLayout root, ArrayList<FontUpdeteListEntiy.Entiy> entiys){

            //检查当前container是否够用
            if (root.getChildCount()*3==entiys.size()){
                //正好的容纳下的
                int count = 0;
                // Exact fit: each row gets three consecutive entries, so 2 rows and 6 entries fill
                // rows with 0–2 and 3–5.
                int i = 0;
                for (i=0;i<root.getChildCount();i++){
                    View linearLayout = root.getChildAt(i);
                    linearLayout.setVisibility(View.VISIBLE);

                    TextView expandItemOne = linearLayout.findViewById(R.id.expand_item_one);
                    initChildView(entiys.get(count),expandItemOne);
                    TextView expandItemTwo = linearLayout.findViewById(R.id.expand_item_two);
                    initChildView(entiys.get(count+1),expandItemTwo);
                    TextView expandItemThree = linearLayout.findViewById(R.id.expand_item_three);
                    initChildView(entiys.get(count+2),expandItemThree);
                    count += 3;

                }
            }else if (root.getChildCount()*3<entiys.size()){
                //当前的container装载不够，将前数据刷新，在额外的柱添加
                //刷新
                int count = 0;
                // Short of capacity: the existing rows are filled full first, then initItemView
                // appends rows for the leftover entries; with 1 row and 5 entries, 0–2 fill the
                // row and one new row takes 3–4.
                int i = 0;
                for (i=0;i<root.getChildCount();i++){
                    View linearLayout = root.getChildAt(i);
                    linearLayout.setVisibility(View.VISIBLE);

                    TextView expandItemOne = linearLayout.findViewById(R.id.expand_item_one);
                    initChildView(entiys.get(count),expandItemOne);
                    TextView expandItemTwo = linearLayout.findViewById(R.id.expand_item_two);
                    initChildView(entiys.get(count+1),expandItemTwo);
                    TextView expandItemThree = linearLayout.findViewById(R.id.expand_item_three);
                    initChildView(entiys.get(count+2),expandItemThree);
                    count += 3;
                }

                //查询，并增加
                initItemView(root,ArrayTools.subList(entiys,root.getChildCount()*3,entiys.size()));
            }else if (root.getChildCount()*3>entiys.size()){
                //现有item多于数据数量
                int rowNum = 0;
                // Surplus rows: rowNum is the number of rows needed, rounded up, so 4 entries need
                // 2 rows and 6 also need 2.
                if (entiys.size()%3!=0){
                    //有余数，留一个位置给余数
                    rowNum = entiys.size() / 3 + 1;
                }else rowNum = entiys.size()/3;

                int count=0;
                for (int i=0;i<rowNum;i++){
                    View linearLayout = root.getChildAt(i);

                    TextView expandItemOne = linearLayout.findViewById(R.id.expand_item_one);
                    TextView expandItemTwo = linearLayout.findViewById(R.id.expand_item_two);
                    TextView expandItemThree = linearLayout.findViewById(R.id.expand_item_three);

                    linearLayout.setVisibility(View.VISIBLE);
                    // All three cells are hidden first, so a partly filled last row shows blank
                    // slots that keep their width instead of fonts left over from an earlier bind.
                    expandItemOne.setVisibility(View.INVISIBLE);
                    expandItemTwo.setVisibility(View.INVISIBLE);
                    expandItemThree.setVisibility(View.INVISIBLE);

                    // count runs across rows and picks the cell by count%3, and the break at each
                    // multiple of three moves on to the next row; 7 entries over 3 rows place 0–2,
                    // 3–5, then 6 alone, and the loop ends when count reaches the size.
                    while (count<entiys.size()){
                        //依次判断
                        switch (count%3){
                            case 0:
                                //第一个
                                TextView textOne   = (TextView) linearLayout.findViewById(R.id.expand_item_one);
                                //初始化子item
                                initChildView(entiys.get(count),textOne);
                                count++;
                                break;
                            case 1:
                                //第二个
                                TextView textTwo = (TextView) linearLayout.findViewById(R.id.expand_item_two);
                                //初始化子item
                                initChildView(entiys.get(count),textTwo);
                                count++;
                                break;
                            case 2:
                                //第三个
                                TextView textThree = (TextView) linearLayout.findViewById(R.id.expand_item_three);
                                //初始化子item
                                initChildView(entiys.get(count),textThree);
                                count++;
                                break;
                        }

                        if (count%3==0)break;
                    }
                }

                //其他隐藏
                for (int i=rowNum;i<root.getChildCount();i++){
                    // Rows past rowNum become GONE so they take no space, yet they stay in root
                    // for a later refresh to reuse.
                    View linearLayout = root.getChildAt(i);
                    linearLayout.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Walks the entries in order and opens a new inflated row at every index divisible by
         * three, with all three cells first set invisible so a last row of one or two entries
         * keeps blank slots. A null or empty list adds nothing.
         */
        private void initItemView(LinearLayout root, ArrayList<FontUpdeteListEntiy.Entiy> entiys){
            if (entiys==null||entiys.isEmpty()) return;

            TextView textOne   = null;  //第一个item
            TextView textTwo   = null;  //中间一个item
            TextView textThree = null;  //第三个item

            for (FontUpdeteListEntiy.Entiy entiy: entiys){
                int index = entiys.indexOf(entiy);
                if (index %3==0){
                    //创建一个横向的行
                    View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.find_typeface_expandable_item,expandContainer,false);
                    root.addView(view);
                    textOne   = (TextView) view.findViewById(R.id.expand_item_one);
                    textTwo   = (TextView) view.findViewById(R.id.expand_item_two);
                    textThree = (TextView) view.findViewById(R.id.expand_item_three);

                    textOne.setVisibility(View.INVISIBLE);
                    textTwo.setVisibility(View.INVISIBLE);
                    textThree.setVisibility(View.INVISIBLE);

                    initChildView(entiy,textOne);
                }
                else if (index %3==1){

                    // textTwo and textThree still point at the row opened at the preceding
                    // multiple of three, because the entries are visited in order.
                    initChildView(entiy,textTwo);
                }
                else if (index %3==2){

                    initChildView(entiy,textThree);
                }
            }
        }

        /**
         * Shows the cell, sets its text to the font name with a fixed substring removed, and tags
         * it with the entry so the click handler can get it back; the selected look comes from
         * whether selectedTypeface contains the entry.
         */
        private void initChildView(FontUpdeteListEntiy.Entiy entiy, TextView textView){
            textView.setVisibility(View.VISIBLE);
            FontLog.i(getClass(), entiy.getFontname().replace("方正",""));
            textView.setText(entiy.getFontname().replace("方正",""));
            textView.setTag(entiy);

            //判断是否选中
            if (selectedTypeface.contains(entiy)){
                textView.setSelected(true);
            }else {
                textView.setSelected(false);
            }

            //添加子item点击事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap marks the adapter as changed, whether it selects or deselects.
                    setHasChange(true);
                    FontUpdeteListEntiy.Entiy entiy = (FontUpdeteListEntiy.Entiy) v.getTag();
                    // The view's own selected state decides the direction, and the entry flag, the
                    // category count and selectedTypeface are all updated to match; the contains
                    // checks keep this path from adding the same entry twice.
                    if (v.isSelected()){
                        //由选中状态到未选中
                        v.setSelected(false);
                        entiy.setSelected(false);
                        // category is read from the holder when the tap happens, so it is the
                        // category of the holder's latest bind.
                        category.setSelectNum(category.getSelectNum()-1);

                        if (selectedTypeface.contains(entiy)){
                            selectedTypeface.remove(entiy);
                        }
                    }else {
                        //由未选中状态到选中
                        v.setSelected(true);
                        entiy.setSelected(true);
                        category.setSelectNum(category.getSelectNum()+1);

                        if (!selectedTypeface.contains(entiy)){
                            selectedTypeface.add(entiy);
                        }
                    }

                    //刷新选中的数量
                    if (category.getSelectNum()==0){
                        ((View)expandNum.getParent()).setVisibility(View.INVISIBLE);
                    }
                    else {
                        ((View)expandNum.getParent()).setVisibility(View.VISIBLE);
                    }
                    expandNum.setText(""+category.getSelectNum());
                }
            });
        }

        /**
         * The header tap folds an open area; otherwise it refreshes expandContainer with the fonts
         * from the seventh onward before opening it, and a category of six or fewer fonts shows a
         * toast instead of expanding.
         */
        @Override
        public void onClick(View view) {
            if (expandableLayout.isExpanded()){
                expandableLayout.collapse();
                expandArrow.setSelected(false);
            }
            else {
                //默认有6个item
                if (category.getTypefaces().size()>6)
                {
                    refreshItemView(expandContainer,ArrayTools.subList(category.getTypefaces(),6,category.getTypefaces().size()));

                    expandableLayout.expand();
                    expandArrow.setSelected(true);
                }
                else {
                    JackToastTools.createToastTools().ToastShow(view.getContext(),"此风格没有更多字体");
                }
            }
        }
    }


    public boolean isFirst(){
        return isFirst;
    }

    public boolean isHasChange() {
        return hasChange;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }
}
