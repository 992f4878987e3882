/*
 * Presents a horizontally scrolling grid of category icons taken from a fixed table of 116
 * drawable ids, and tracks which one is selected. The constructor reads the row count from XML,
 * inflates a RecyclerView and gives it a staggered grid manager and an IconPickerAdapter built
 * with this picker. selectedIndex and selectionListener are public state that the adapter can
 * reach through that reference. getSelectedIconResId turns the index back into a drawable id for
 * callers such as CustomCategoryView, which uses it for its first preview.
 */
package com.dorrano.superledger.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import app.ui.picker.IconPickerAdapter;
import app.ui.picker.IndexSelectionListener;

import app.res.StyleableAttrs;

public class IconPicker extends LinearLayout {
    /**
     * Number of rows in the horizontal grid; 2 unless the XML attribute sets another value.
     */
    public int spanCount = 2;
    /**
     * Position in iconResIds, 0 at construction; it must stay within 0 to 115 for
     * getSelectedIconResId to resolve.
     */
    public int selectedIndex = 0;
    /**
     * Order defines each icon's index; e.g. index 0 is k_car_key, and k_coin, the default icon in
     * CustomCategoryView, sits at 64. Reordering or inserting entries changes which icon an
     * existing index refers to.
     */
    public final int iconResIds[] = new int[] {
            R.drawable.k_car_key,
            R.drawable.k_dinner,
            R.drawable.k_home,
            R.drawable.k_med,
            R.drawable.k_pinduoduo,
            R.drawable.k_spring_festival,
            R.drawable.k_train,
            R.drawable.k_accessories,
            R.drawable.k_car_maintain,
            R.drawable.k_doctor,
            R.drawable.k_hospital,
            R.drawable.k_mic,
            R.drawable.k_plane,
            R.drawable.k_steak,
            R.drawable.k_transport,
            R.drawable.k_alipay,
            R.drawable.k_card,
            R.drawable.k_dog,
            R.drawable.k_hotel,
            R.drawable.k_milk,
            R.drawable.k_rice,
            R.drawable.k_stock,
            R.drawable.k_underware,
            R.drawable.k_badminton,
            R.drawable.k_cat,
            R.drawable.k_dragon_boat,
            R.drawable.k_huabei,
            R.drawable.k_moon_day,
            R.drawable.k_ring,
            R.drawable.k_study,
            R.drawable.k_vegetable,
            R.drawable.k_bars,
            R.drawable.k_cellphone,
            R.drawable.k_dress,
            R.drawable.k_income,
            R.drawable.k_mortgage,
            R.drawable.k_run,
            R.drawable.k_subway,
            R.drawable.k_volleyball,
            R.drawable.k_basketball,
            R.drawable.k_china_lovers,
            R.drawable.k_drinks,
            R.drawable.k_installments,
            R.drawable.k_music,
            R.drawable.k_saving,
            R.drawable.k_swim,
            R.drawable.k_wash_car,
            R.drawable.k_bike,
            R.drawable.k_ciga,
            R.drawable.k_envelop,
            R.drawable.k_iqiyi,
            R.drawable.k_national_day,
            R.drawable.k_ship,
            R.drawable.k_table_tennis,
            R.drawable.k_water_tap,
            R.drawable.k_bikes,
            R.drawable.k_clothes,
            R.drawable.k_face_care,
            R.drawable.k_jd_baitiao,
            R.drawable.k_nature,
            R.drawable.k_shoes,
            R.drawable.k_taobao,
            R.drawable.k_wechat,
            R.drawable.k_bili,
            R.drawable.k_coin,
            R.drawable.k_fish,
            R.drawable.k_jingdong,
            R.drawable.k_needle,
            R.drawable.k_shopping,
            R.drawable.k_taxi,
            R.drawable.k_west_lovers,
            R.drawable.k_bird,
            R.drawable.k_communication,
            R.drawable.k_fruit,
            R.drawable.k_labor_day,
            R.drawable.k_nessesities,
            R.drawable.k_skate,
            R.drawable.k_television,
            R.drawable.k_workup,
            R.drawable.k_book,
            R.drawable.k_cup,
            R.drawable.k_fund,
            R.drawable.k_lantern_day,
            R.drawable.k_new_year,
            R.drawable.k_skiing,
            R.drawable.k_tencent_video,
            R.drawable.k_xmas,
            R.drawable.k_bus,
            R.drawable.k_cutting,
            R.drawable.k_gas_station,
            R.drawable.k_lattern,
            R.drawable.k_note,
            R.drawable.k_snack,
            R.drawable.k_tennis,
            R.drawable.k_yoga,
            R.drawable.k_cake,
            R.drawable.k_gender,
            R.drawable.k_lottery,
            R.drawable.k_owner,
            R.drawable.k_socker,
            R.drawable.k_theatre,
            R.drawable.k_youku,
            R.drawable.k_cap,
            R.drawable.k_debt,
            R.drawable.k_gift,
            R.drawable.k_makeup,
            R.drawable.k_pants,
            R.drawable.k_socks,
            R.drawable.k_tickets,
            R.drawable.k_car,
            R.drawable.k_delivery,
            R.drawable.k_halloween,
            R.drawable.k_market,
            R.drawable.k_party,
            R.drawable.k_sofa,
            R.drawable.k_tomb_sweep
    };

    /**
     * Set through setOnSelectionListener; it may be null, so anything that reads it has to allow
     * for that.
     */
    public @Nullable IndexSelectionListener selectionListener;
    public RecyclerView iconRecyclerView;

    @SuppressWarnings("unused") //necessary for inflating from xml
    public IconPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null) {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, StyleableAttrs.ICON_PICKER);
            // Index 0 of the styleable is the span count; the default 2 is written out here rather
            // than read from the field, so the two defaults must be kept equal by hand.
            spanCount = styledAttrs.getInt(0, 2);
            styledAttrs.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching and then added, so rootView is the layout's own root and the
        // lookup searches inside it.
        View rootView = inflater.inflate(R.layout.icon_picker, this, false);
        addView(rootView);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.IconRecyclerView2IconPicker);
        // Without the recycler view the picker cannot show anything, so construction fails with
        // the full resource name in the message.
        if (recyclerView == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.IconRecyclerView2IconPicker);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        iconRecyclerView = recyclerView;

        // With HORIZONTAL orientation, spanCount is the number of rows and the list scrolls
        // sideways; e.g. 116 icons in 2 rows fill 58 columns, and 3 rows would need 39.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(spanCount, RecyclerView.HORIZONTAL);
        iconRecyclerView.setLayoutManager(manager);
        // The adapter receives the picker itself, so it can reach iconResIds, selectedIndex and
        // selectionListener through that one reference.
        iconRecyclerView.setAdapter(new IconPickerAdapter(this));
    }

    /**
     * Direct array lookup; an index outside 0 to 115 throws ArrayIndexOutOfBoundsException.
     */
    public int getSelectedIconResId() {
        return iconResIds[selectedIndex];
    }

    /**
     * Passing null clears the listener.
     */
    public void setOnSelectionListener(@Nullable IndexSelectionListener listener) {
        this.selectionListener = listener;
    }
}
