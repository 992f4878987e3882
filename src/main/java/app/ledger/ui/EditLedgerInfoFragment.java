/*
 * Builds the ledger-details step of the wizard: name and note inputs, a color picker and a preview
 * item showing title, color and note. onCreateView binds the layout by hand, reads the ledger and
 * account from CategoryCache, fills the inputs and adds FieldTextWatchers that mirror typed text
 * into the preview. validate copies the inputs into the ledger, then rejects a blank name or one
 * already used by another ledger in the account's cached list.
 */
package app.ledger.ui;

import app.db.dao.Ledger;
import app.db.dao.UserEntity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.ColorPicker;
import com.dorrano.superledger.view.DrawableTextView;
import com.dorrano.superledger.view.LabelEditText;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.core.AppUtils;
import app.util.Logger;
import app.util.Prompter;
import app.openid.BudgetMgrBinding;

/**
 * EditLedgerInfoFragment displays the edit ledger tab of
 * {@link com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity}
 */
public class EditLedgerInfoFragment extends Fragment implements Validator
{
	public    Ledger ledger;
	/**
	 * Account from CategoryCache; its cachedList supplies the other ledgers for the duplicate-name
	 * check.
	 */
	public    UserEntity ledgerRepository;
	public    TextView titleText;
	public    DrawableTextView colorText;
	public    ImageView colorIndicator;
	public    LabelEditText ledgerNameInput;
	public    LabelEditText ledgerNoteInput;
	public    BudgetMgrBinding binding;
	
	@Override
	public boolean validate()
	{
		// Inputs are copied into the ledger before any check, so it keeps the typed text even when
		// validation fails.
		ledger.name = ledgerNameInput.getInput();
		ledger.tag = ledgerNoteInput.getInput();
		
		// is ledger name valid?
		if(TextUtils.isEmpty(ledger.name.trim()))
		{
			Prompter.show(binding.getRoot(),
				getResources().getString(R.string.InputLedgerName), 3000);
			return false;
		}
		
		// does ledger name exist?
		boolean nameAvailable = false;
		// A non-empty name starts as available; only a matching name on a ledger with a different
		// ledgerId makes it unavailable, and a null cachedList means no conflicts.
		if(!TextUtils.isEmpty(ledger.name))
		{
			nameAvailable = true;
			if(ledgerRepository.cachedList != null)
			{
				for(Ledger item : ledgerRepository.cachedList)
				{
					// The comparison is exact and case-sensitive on the untrimmed name, so "Home "
					// and "Home" count as different names.
					if(item.ledgerId != ledger.ledgerId && item.name.equals(ledger.name))
					{
						nameAvailable = false;
						break;
					}
				}
			}
		}
		if(!nameAvailable)
		{
			Prompter.show(binding.getRoot(),
				getResources().getString(R.string.LedgerExisted), 3000);
			return false;
		}
		
		return true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_edit_ledger, container, false);
		// id tracks the current lookup so the exception below names the missing view.
		int id = R.id.ColorPickerView;
		ColorPicker colorPickerView = (ColorPicker)ViewBindings.findChildViewById(view, R.id.ColorPickerView);
		if(colorPickerView != null)
		{
			id = R.id.LedgerItem;
			View ledgerItemView = ViewBindings.findChildViewById(view, R.id.LedgerItem);
			if(ledgerItemView != null)
			{
				// The ledger item is an included layout, bound on its own before the outer binding
				// is built.
				BudgetMgrBinding ledgerItem = BudgetMgrBinding.bind(ledgerItemView);
				id = R.id.LedgerLabelTextView;
				LabelEditText labelInput =
					(LabelEditText)ViewBindings.findChildViewById(view, R.id.LedgerLabelTextView);
				if(labelInput != null)
				{
					id = R.id.LedgerNameTextView;
					LabelEditText nameInput =
						(LabelEditText)ViewBindings.findChildViewById(view, R.id.LedgerNameTextView);
					if(nameInput != null)
					{
						binding = new BudgetMgrBinding((ConstraintLayout)view, colorPickerView, ledgerItem,
							labelInput, nameInput, 8);
						
						ledger = CategoryCache.getLedger();
						ledgerRepository = CategoryCache.getAccount();
						
						// As read back here, the outer slots hold the color picker (primary), item
						// (secondary), note input (tertiary) and name input (quaternary); inside
						// the item, secondary is the swatch, tertiary colorText and quaternary the
						// title.
						BudgetMgrBinding item = (BudgetMgrBinding)binding.secondary;
						colorIndicator = (ImageView)item.secondary;
						titleText = (TextView)item.quaternary;
						colorText = (DrawableTextView)item.tertiary;
						
						ledgerNameInput = (LabelEditText)binding.quaternary;
						// Mode 0 mirrors the name into the title; mode 1 mirrors the note into
						// colorText.
						ledgerNameInput.addInputWatcher(new FieldTextWatcher(this, 0));
						
						ledgerNoteInput = (LabelEditText)binding.tertiary;
						ledgerNoteInput.addInputWatcher(new FieldTextWatcher(this, 1));
						
						// react to the picked color
						((ColorPicker)binding.primary).setOnSelectListener(new ActivityCallbackHandler(16, this));
						
						// init view
						if(ledger != null)
						{
							// The swatch is tinted with ledger.color itself, while title text,
							// note text and note drawable share the color
							// AppUtils.getContrastColor derives from it.
							titleText.setText(ledger.name);
							colorIndicator.setColorFilter(ledger.color);
							ledgerNameInput.setInput(ledger.name);
							ledgerNoteInput.setInput(ledger.tag);
							titleText.setTextColor(AppUtils.getContrastColor(ledger.color));
							colorText.setTextColor(AppUtils.getContrastColor(ledger.color));
							colorText.setDrawableColor(AppUtils.getContrastColor(ledger.color));
						}
						else
							Logger.error("EditLedgerInfoFragment", "onCreateView(): ledger is null");
						
						return binding.getRoot();
					}
				}
			}
		}
		// Reached only when a required view is missing; id names it.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
