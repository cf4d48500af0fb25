/*
 * Shows service/box types (JenisLayanan) as selectable cards and tracks a single selection. Each
 * bind fills in the name, volume and weight range, sizes the box image, and styles the row as
 * selected or not by comparing its position with selectedIndex. Tapping a card toggles that index,
 * rebinds every row through notifyDataSetChanged, then calls
 * MapPaketActivity.refreshSelectedService. The activity can then read the new choice from
 * getSelectedBoxType.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.veltanix.android.activity.paket.MapPaketActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.JenisLayanan;

import java.util.List;

public class BoxTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<JenisLayanan> boxTypes;
    private TextView typeText;
    private TextView weightText;
    private TextView sizeText;
    private CardView cardView;
    private ImageView boxImage;
    private RelativeLayout imageContainer;
    private Context appContext;
    private ImageView checkIcon;
    /**
     * Position of the chosen row, or -1 when there is none, so at most one row is selected at a
     * time.
     */
    private int selectedIndex = -1;
    private MapPaketActivity mapActivity;


    public BoxTypeAdapter(Context context, MapPaketActivity activity) {
        appContext = context;
        mapActivity = activity;
    }

    /**
     * Returns null when nothing is chosen, or when the stored index lies past the end of a list
     * swapped in by setBoxTypes.
     */
    public JenisLayanan getSelectedBoxType() {
        if(selectedIndex>=0 && selectedIndex<boxTypes.size() ){
            return boxTypes.get(selectedIndex);
        }
        return null;
    }

    public void setBoxTypes(List<JenisLayanan> boxTypes) {
        // selectedIndex is not reset here, so a selection carries over to the new list by
        // position.
        this.boxTypes = boxTypes;
    }

    @Override
    public int getItemCount() {
        // boxTypes is null until setBoxTypes runs, so it must be set before the adapter is
        // attached.
        return boxTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boxImage = holder.itemView.findViewById(R.id.img_box);
        checkIcon = holder.itemView.findViewById(R.id.iv_ceklis);
        typeText = holder.itemView.findViewById(R.id.txt_box_type);
        weightText = holder.itemView.findViewById(R.id.txt_box_weight);
        sizeText = holder.itemView.findViewById(R.id.txt_box_size);
        cardView = holder.itemView.findViewById(R.id.cardMain);
        imageContainer = holder.itemView.findViewById(R.id.rel_imgPaket);

        //Size the box image to a 50dp square.
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50, appContext.getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,70, appContext.getResources().getDisplayMetrics());
        // applyDimension multiplies dp by the screen density. At density 2.0, 50dp becomes 100.0
        // and the cast gives 100 px; at 1.5 it gives 75.
        boxImage.getLayoutParams().height = (int) pixels;
        boxImage.getLayoutParams().width = (int) pixels;
        // The layout params are changed in place, so requestLayout is needed for the new size to
        // take effect.
        boxImage.requestLayout();

        typeText.setText(boxTypes.get(position).getJenis_layanan());
        sizeText.setText(boxTypes.get(position).getVolume() + " cm");
        // The weight shows as a range, so berat_min 1 and berat_max 5 give "1-5 Kg".
        weightText.setText(boxTypes.get(position).getBerat_min()+"-"+boxTypes.get(position).getBerat_max() + " Kg");

        // Both branches set the background, all three text colours and the check icon, so a
        // recycled row carries no styling from the position it showed before.
        if(selectedIndex==position){
            //item selected
            imageContainer.setBackground(ContextCompat.getDrawable(appContext, R.drawable.border_image_primary));
            typeText.setTextColor(Color.parseColor("#641834"));
            weightText.setTextColor(Color.parseColor("#641834"));
            sizeText.setTextColor(Color.parseColor("#641834"));
            checkIcon.setVisibility(View.VISIBLE);
        } else{
            //item not selected
            imageContainer.setBackground(ContextCompat.getDrawable(appContext, R.drawable.border_image));
            typeText.setTextColor(Color.parseColor("#808080"));
            weightText.setTextColor(Color.parseColor("#808080"));
            sizeText.setTextColor(Color.parseColor("#808080"));
            checkIcon.setVisibility(View.GONE);
        }

        // Tapping the selected row clears the selection, and tapping any other row moves it there.
        // notifyDataSetChanged rebinds all rows so the old choice loses its highlight. The
        // activity is told only after selectedIndex has changed, so it reads the new value.
        cardView.setOnClickListener(v -> {
            if (selectedIndex==position){
                selectedIndex=-1;
                notifyDataSetChanged();
                mapActivity.refreshSelectedService();
            } else{
            selectedIndex=position;
            notifyDataSetChanged();
                mapActivity.refreshSelectedService();
            }

        });

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_paket, parent, false);
        return new RecyclerView.ViewHolder(itemView) { };
    }
}
