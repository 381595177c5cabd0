/*
 * Feeds a RecyclerView with one expandable card per TypefaceCategory, listing the category's
 * typefaces as tappable text views laid out two per row. Rows get content only after
 * setFirst(false) has been called, because binding is skipped while isFirst is true. Each card
 * shows its first six typefaces in a default container. The rest go into an ExpandableLayout,
 * which is filled when bind finds it expanded or when the header is tapped open. Tapping a
 * typeface toggles its selected flag, adjusts the category's select count, and adds it to or
 * removes it from the shared selectedTypeface list.
 */
package com.galvovex.typefacescan.ViewCenter.FindTypeface;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.ArrayTools;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.CustomView.ExpandableLayout.ExpandableLayout;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceCategory;
import com.galvovex.typefacescan.ViewCenter.FindTypeface.Enity.TypefaceObject;

import java.util.ArrayList;

public class TypeFaceRecyclerAdapter extends RecyclerView.Adapter<TypeFaceRecyclerAdapter.ViewHolder>{
    /**
     * One card per entry; getItemCount returns this list's size.
     */
    private ArrayList<TypefaceCategory> categorys;
    private RecyclerView recyclerView;
    /**
     * Stored by reference, so every add and remove done here changes the list that was passed to
     * the constructor.
     */
    private ArrayList<TypefaceObject> selectedTypeface;
    /**
     * Starts true, which makes onBindViewHolder a no-op until setFirst(false) is called.
     */
    private boolean isFirst = true;

    public TypeFaceRecyclerAdapter(RecyclerView recyclerView, ArrayList<TypefaceCategory> categorys, ArrayList<TypefaceObject> selectedTypeface) {
        this.recyclerView = recyclerView;
        this.categorys = categorys;
        this.selectedTypeface = selectedTypeface;
    }


    @Override
    public int getItemCount() {
        return categorys.size();
    }

    @Override
    public void onBindViewHolder(TypeFaceRecyclerAdapter.ViewHolder holder, int position) {
        // While isFirst is true, recycled holders keep whatever content they last showed.
        if(!isFirst){
            holder.bind(position);
        }

    }

    @Override
    public TypeFaceRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recycler_item, parent, false);
        return new TypeFaceRecyclerAdapter.ViewHolder(view);
    }

    public void setFirst(boolean isFirst){
        this.isFirst = isFirst;
    }

    /**
     * Holds the views for one category card and acts as the click listener for its header.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView expandName;
        private TextView expandNum;
        private RelativeLayout expandButton;
        private ImageView expandArrow;
        private LinearLayout expandContainer;
        private LinearLayout defaultContainer;
        private ExpandableLayout expandableLayout;
        private int position;
        /**
         * Set by bind; the typeface click listeners read this field, so they always act on the
         * category most recently bound to this holder.
         */
        private TypefaceCategory category;

        public ViewHolder(View itemView) {
            super(itemView);
            defaultContainer = (LinearLayout) itemView.findViewById(R.id.expand_default_container);
            expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
            expandName = (TextView) itemView.findViewById(R.id.expand_name);
            expandNum = (TextView) itemView.findViewById(R.id.expand_num);
            expandButton = (RelativeLayout) itemView.findViewById(R.id.expand_button);
            expandArrow = (ImageView) itemView.findViewById(R.id.expand_arrow);
            expandContainer = (LinearLayout) itemView.findViewById(R.id.expand_container);

            //为工具栏添加监听
            View expandHead = (View) expandButton.getParent();
            // The listener goes on the parent of expandButton, so a tap anywhere on that header
            // row toggles the card.
            expandHead.setOnClickListener(this);
        }

        /**
         * Makes the text view visible, shows and tags the typeface, and syncs the view's selected
         * state from typeface.isSelected(). The category's select count is not changed here; only
         * the click listener changes it.
         */
        private void initChildView(TypefaceObject typeface, TextView textView) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(typeface.getName());
            textView.setTag(typeface);
            // A selected typeface is added to selectedTypeface when its view is initialised, unless already present.
            if (typeface.isSelected()) {
                // Sent on every initialisation of a selected typeface, including each re-bind, not
                // only on user taps.
                FindTypefaceActivity.uiHandler.sendEmptyMessage(3);
                textView.setSelected(true);
                if (!selectedTypeface.contains(typeface)) {
                    selectedTypeface.add(typeface);
                }
            } else {
                textView.setSelected(false);
            }

            // The typeface is read from the view's tag, not captured, so the listener follows
            // whatever typeface was tagged most recently.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TypefaceObject typeface = (TypefaceObject) v.getTag();
                    if(v.isSelected()){
                        v.setSelected(false);
                        typeface.setSelected(false);
                        // The count moves in step with the toggle. The badge below is then updated
                        // from it.
                        category.setSelectNum(category.getSelectNum() - 1);
                        selectedTypeface.remove(typeface);
                    }else{
                        FindTypefaceActivity.uiHandler.sendEmptyMessage(3);
                        v.setSelected(true);
                        typeface.setSelected(true);
                        category.setSelectNum(category.getSelectNum() + 1);
                        selectedTypeface.add(typeface);
                    }



                    // Here a zero count makes the badge INVISIBLE, which keeps its space, whereas
                    // bind uses GONE.
                    if(category.getSelectNum() == 0){
                        ((View) expandNum.getParent()).setVisibility(View.INVISIBLE);
                    }else{
                        ((View) expandNum.getParent()).setVisibility(View.VISIBLE);
                    }
                    expandNum.setText(category.getSelectNum() + "");

                }
            });

        }

        /**
         * Null or empty input adds nothing. Otherwise each even index inflates a new row, filling
         * its first slot, and the next odd index fills that row's second slot. For example, three
         * typefaces give two rows, with the second row's right slot left invisible.
         */
        private void initItemView(LinearLayout container, ArrayList<TypefaceObject> typefaces) {
            if (typefaces == null || typefaces.isEmpty()) {
                return;
            }

            View view = null;
            TextView one = null;
            TextView two = null;

            for (TypefaceObject typeface : typefaces) {
                if (typefaces.indexOf(typeface) % 2 == 0) {
                    view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.find_typeface_expandable_item, expandContainer, false);
                    container.addView(view);
                    one = (TextView) view.findViewById(R.id.expand_item_one);
                    two = (TextView) view.findViewById(R.id.expand_item_two);
                    initChildView(typeface, one);
                    // Hidden until an odd-indexed typeface fills it, so a trailing single item
                    // leaves an empty slot.
                    two.setVisibility(View.INVISIBLE);
                } else {
                    initChildView(typeface, two);
                }
            }
        }

        private void refreshItemView(LinearLayout container, ArrayList<TypefaceObject> typefaces){
            // Capacity counts two slots per existing row, including rows hidden with GONE by an
            // earlier call.
            int curCount = container.getChildCount() * 2;
            int targetCount = typefaces.size();

            // Exact fit: every row is shown again and both slots are refilled. initChildView makes
            // a previously invisible second slot visible again.
            if(curCount == targetCount){
                for(int i = 0, j = 0; i < container.getChildCount(); i++){
                    View rootView = container.getChildAt(i);
                    rootView.setVisibility(View.VISIBLE);
                    TextView one = (TextView) rootView.findViewById(R.id.expand_item_one);
                    initChildView(typefaces.get(j++), one);
                    TextView two = (TextView) rootView.findViewById(R.id.expand_item_two);
                    initChildView(typefaces.get(j++), two);
                }

            }else if(curCount < targetCount){
                // Existing rows are filled first, then the extra typefaces are appended as new
                // rows. For example, 2 rows (4 slots) and 7 typefaces: indices 0–3 reuse the rows,
                // and subList(4, 7) adds two rows. Because curCount is always even, the sublist's
                // even indices line up with new row starts.
                for(int i = 0, j = 0; i < container.getChildCount(); i++){
                    View rootView = container.getChildAt(i);
                    rootView.setVisibility(View.VISIBLE);
                    TextView one = (TextView) rootView.findViewById(R.id.expand_item_one);
                    initChildView(typefaces.get(j++), one);
                    TextView two = (TextView) rootView.findViewById(R.id.expand_item_two);
                    initChildView(typefaces.get(j++), two);
                }

                // 添加多出的值
                initItemView(container, ArrayTools.subList(typefaces, curCount, targetCount));
            }else if(curCount > targetCount){
                // viewNum is the number of rows needed, rounded up. For example, 6 rows and 5
                // typefaces give viewNum 3; the third row's second slot is hidden and rows 3–5
                // become GONE. With zero typefaces, viewNum is 0 and every row is hidden.
                int viewNum = 0;
                if(targetCount % 2 == 1){
                    viewNum = targetCount / 2 + 1;
                }else{
                    viewNum = targetCount / 2;
                }

                for(int i = 0, j = 0; i < viewNum; i++){
                    View rootView = container.getChildAt(i);
                    rootView.setVisibility(View.VISIBLE);
                    TextView one = (TextView) rootView.findViewById(R.id.expand_item_one);
                    initChildView(typefaces.get(j++), one);
                    TextView two = (TextView) rootView.findViewById(R.id.expand_item_two);
                    if (j < targetCount) {
                        initChildView(typefaces.get(j++), two);
                    }else{
                        two.setVisibility(View.INVISIBLE);
                    }
                }

                //隐藏多出的视图
                for(int i = viewNum; i < container.getChildCount(); i++){
                    View rootView = container.getChildAt(i);
                    rootView.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Rebinds the card to a category: it sets the name and badge, decides the expanded state,
         * and then refreshes the containers. The containers are reused through refreshItemView, so
         * rows are not recreated on each bind.
         */
        public void bind(int position) {
            FontLog.i(TypeFaceRecyclerAdapter.class, "刷新布局");
            this.position = position;
            this.category = categorys.get(position);
            expandName.setText(category.getCategoryName());
            // The badge's parent is shown only when at least one typeface in the category is
            // selected.
            if(category.getSelectNum() == 0){
                ((View) expandNum.getParent()).setVisibility(View.GONE);
            }else{
                ((View) expandNum.getParent()).setVisibility(View.VISIBLE);
            }
            expandNum.setText(category.getSelectNum() + "");

            // Only a lone category with more than six typefaces opens expanded. With several
            // categories, every card is reset to collapsed through the collapse(false) call.
            if (categorys.size() == 1) {
                if (categorys.get(0).getTypefaces().size() > 6) {
                    expandArrow.setSelected(true);
                    expandableLayout.expand();
                } else {
                    expandArrow.setSelected(false);
                    expandableLayout.collapse();
                }
            } else {
                expandArrow.setSelected(false);
                expandableLayout.collapse(false);
            }

            //默认展示
            int allNum = category.getTypefaces().size();
            // The first six typefaces always go to defaultContainer. For example, 10 typefaces put
            // indices 0–5 there and 6–9 in the expandable part.
            if (allNum <= 6) {
                refreshItemView(defaultContainer, category.getTypefaces());
            } else {
                refreshItemView(defaultContainer, ArrayTools.subList(category.getTypefaces(), 0, 6));
                //如果处于展开状态，就加载剩余数据
                if(expandableLayout.isExpanded()){
                    refreshItemView(expandContainer, ArrayTools.subList(category.getTypefaces(), 6, allNum));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Collapsing leaves expandContainer's rows in place. They are refreshed again before
            // the next expand.
            if (expandableLayout.isExpanded()) {
                expandableLayout.collapse();
                expandArrow.setSelected(false);
            } else {
                if (category.getTypefaces().size() > 6) {
                    // The overflow is loaded before expand() is called, so the layout opens with
                    // its rows already filled.
                    refreshItemView(expandContainer, ArrayTools.subList(category.getTypefaces(), 6, category.getTypefaces().size()));
                    expandableLayout.expand();
                    expandArrow.setSelected(true);
                } else {
                    // Shown when the category has six or fewer typefaces, since there is nothing
                    // beyond the default container to reveal.
                    Toast.makeText(v.getContext(), "此风格没有更多字体", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
