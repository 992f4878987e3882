/*
 * Holds the views of one graphics row and wires its listeners. Each holder keeps its adapter, so
 * listeners can reach the activity's item list.
 */
package app.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.db.dao.AuditChartBinding;
import app.util.ClickHandler;

public final class GraphicsViewHolder extends RecyclerView.ViewHolder {
    public final TextView captionTextView;
    public final AppCompatCheckBox checkBox;
    public final GraphicsAdapter adapter;
    public final ImageView iconImageView;

    public GraphicsViewHolder(GraphicsAdapter configGraphicsAdapter, AuditChartBinding radioButtonBinding) {
        super(radioButtonBinding.getRootLayout());
        this.adapter = configGraphicsAdapter;
        View itemView = radioButtonBinding.getRootLayout();
        // The binding's tertiary, secondary and extra slots map to the icon, caption and checkbox.
        // They are cast here, so the binding built in GraphicsAdapter must put those view types in
        // those slots.
        this.iconImageView = (ImageView) radioButtonBinding.tertiary;
        this.captionTextView = (TextView) radioButtonBinding.secondary;
        this.checkBox = (AppCompatCheckBox) radioButtonBinding.extra;
        // The listener is set once for the life of the holder and looks up the item at event time,
        // so it is not reset on rebind.
        this.checkBox.setOnCheckedChangeListener(new GraphicsCheckListener(this));
        itemView.setOnClickListener(new ClickHandler(15, this));
    }
}
