/*
 * Edits one card held in the static card field. onCreate reads the intent action and labels the
 * inputs. It routes the type chips and colour picker to one option listener and the buttons to
 * click and save actions by kind. It hides delete unless editing, and posts VipCardRunnable kind 0
 * to the background. refreshView writes the period from card. finishWithResult publishes card as
 * resultCard when there is result data and closes on the UI thread.
 */
package com.dorrano.superledger.ui.main.vipCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.LabelEditText;
import com.dorrano.superledger.view.ProgressMask;

import app.databinding.ActivityVipCardEditorBinding;
import app.db.dao.VipCard;
import app.helper.UserModel;
import app.settings.ui.ActionRunnable;
import app.util.BackgroundExecutor;
import app.vipcard.VipCardClickListener;
import app.vipcard.VipCardOptionListener;
import app.vipcard.VipCardRunnable;
import app.vipcard.VipCardSaveAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Creates (ACTION_CREATE), edits (ACTION_EDIT) or deletes one prepaid card: its type, name, price,
 * total and used amounts, note, colour and period. The result action tells the caller what was
 * done; the card itself is handed over in resultCard.
 */
public class VipCardEditorActivity extends BaseActivity {
    /**
     * Static, so it is shared with the listener and runnable objects and outlives this instance;
     * refreshView needs it set.
     */
    public static VipCard card;
    /**
     * Written only by finishWithResult with non-null data; left as it was otherwise.
     */
    public static VipCard resultCard;
    public String action = "";
    public ActivityVipCardEditorBinding binding;
    public ProgressMask loader;
    public final UserModel userSource = UserModel.getInstance();
    public LinearLayout typeLayout;
    public ChipGroup typeChipGroup;
    public Chip countChip;
    public Chip costChip;
    public Chip timeChip;
    public LabelEditText nameInput;
    public LabelEditText priceInput;
    public LabelEditText totalInput;
    public LabelEditText usedInput;
    public LabelEditText noteInput;
    public ImageView colorIndicator;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAction may return null; the delete check calls equals on the literal, so null simply
        // hides delete.
        action = getIntent().getAction();
        binding = ActivityVipCardEditorBinding.inflate(getLayoutInflater());
        loader = binding.progressMask;
        typeLayout = binding.typeLayout;
        typeChipGroup = binding.typeChipGroup;
        countChip = binding.countChip;
        costChip = binding.costChip;
        timeChip = binding.timeChip;
        nameInput = binding.nameInput;
        priceInput = binding.priceInput;
        totalInput = binding.totalInput;
        usedInput = binding.usedInput;
        noteInput = binding.noteInput;
        colorIndicator = binding.colorIndicator;

        nameInput.setLabel("名称");
        priceInput.setLabel("价格");
        totalInput.setLabel(getResources().getString(R.string.TotalAmountPerCount));
        totalInput.setInputHint(getResources().getString(R.string.HintTotalAmountPerCount));
        usedInput.setLabel(getResources().getString(R.string.UsedAmountPerCount));
        noteInput.setLabel("备注");

        VipCardOptionListener optionListener = new VipCardOptionListener(this);
        typeChipGroup.setOnCheckedChangeListener((group, checkedId) ->
                optionListener.collectItems(new ArrayList(group.getCheckedChipIds())));
        binding.colorPicker.setOnSelectListener(optionListener);
        binding.closeImageView.setOnClickListener(new VipCardClickListener(this, 0));
        binding.helpImageView.setOnClickListener(new VipCardClickListener(this, 1));
        binding.startDateTextView.setOnClickListener(new VipCardClickListener(this, 2));
        binding.endDateTextView.setOnClickListener(new VipCardClickListener(this, 3));
        binding.saveButton.setOnClickListener(new VipCardSaveAction(this, 0));
        binding.deleteButton.setOnClickListener(new VipCardSaveAction(this, 1));
        // Only an existing card can be deleted.
        binding.deleteButton.setVisibility("ACTION_EDIT".equals(action) ? View.VISIBLE : View.GONE);
        setContentView(binding.root);

        BackgroundExecutor.getInstance().post(new VipCardRunnable(this, 0));
    }

    @Override
    public final void onBackPressed() {
        // Back closes with null data: no result is given and resultCard is left unchanged.
        finishWithResult(null);
    }

    /**
     * Shows the card's period; an end date of Long.MAX_VALUE means the card never expires.
     */
    public final void refreshView() {
        // The format(Object) overload takes a numeric value as epoch milliseconds.
        binding.startDateTextView.setText(dateFormat.format(card.startDate));
        // Checked before formatting, since Long.MAX_VALUE would otherwise print as a far-off date.
        if (card.endDate == Long.MAX_VALUE) {
            binding.endDateTextView.setText(getResources().getString(R.string.Permanent));
        } else {
            binding.endDateTextView.setText(dateFormat.format(card.endDate));
        }
    }

    /**
     * May be called from a worker thread; the screen closes on the UI thread. A null data closes
     * without a result.
     */
    public final void finishWithResult(Intent data) {
        if (data != null) {
            // Set before the close is posted, so a caller reading the result finds the card
            // already there.
            resultCard = card;
        }
        // ActionRunnable kind 10 carries data to the UI thread; runOnUiThread runs it at once when
        // already on that thread, as it is when called from onBackPressed.
        runOnUiThread(new ActionRunnable(10, this, data));
    }
}
