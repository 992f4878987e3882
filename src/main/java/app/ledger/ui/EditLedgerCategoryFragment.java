/*
 * Builds the categories step of the ledger wizard and its validate check. onCreateView binds the
 * layout by hand, takes the ledger from CategoryCache and swaps its category list for a new list
 * of cloned items. It then wires the grid adapter, the two create controls, the picker and the
 * custom-category editor to helper callbacks that hold this fragment. validate passes only once
 * the ledger holds at least one category, and bindCategory opens the editor for an existing or a
 * new category.
 */
package app.ledger.ui;

import app.db.dao.Category;
import app.db.dao.Ledger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.CategoryPicker;
import com.dorrano.superledger.view.CustomCategoryView;

import java.util.ArrayList;

import app.ui.picker.CategoryPickerUpdateTask;
import app.core.AppUtils;
import app.util.Logger;
import app.util.Prompter;
import binding.RedeemPointItemBinding;

/**
 * EditLedgerCategoryFragment displays the categories tab of
 * {@link com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity}
 */
public class EditLedgerCategoryFragment extends Fragment implements Validator
{
	/**
	 * Compared with the category count in validate.
	 */
	public static final int ZERO = 0;
	
	/**
	 * Each of these stays null until onCreateView has finished wiring, and stays null if no ledger
	 * was found.
	 */
	public    RecyclerView categoryList;
	public    CategoryAdapter adapter;
	public    CustomCategoryView customCategoryView;
	public    TextView createCategoryText;
	public    CategoryPicker picker;
	public    Ledger ledger;
	public    RedeemPointItemBinding binding;
	
	@Override
	public boolean validate()
	{
		// Requires onCreateView to have set ledger, which also turns a null list into an empty
		// one; zero categories fails and shows ChooseOneCategory, one or more passes.
		boolean isValid = ledger.categories.size() != ZERO;
		if(!isValid)
			Prompter.show(binding.root,
				getResources().getString(R.string.ChooseOneCategory), 3000);
		return isValid;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState)
	{
		// attachToRoot is false, so the container only supplies layout params and the Fragment
		// framework attaches the returned view.
		View view = inflater.inflate(R.layout.fragment_ledger_categories, container, false);
		// id always holds the ID currently being looked up, so when a lookup returns null the
		// exception at the end names that view.
		int id = R.id.CategoryPicker;
		CategoryPicker categoryPickerView =
			(CategoryPicker)ViewBindings.findChildViewById(view, R.id.CategoryPicker);
		if(categoryPickerView != null)
		{
			id = R.id.CreateCategoryImageView;
			ImageView createCategoryImage =
				(ImageView)ViewBindings.findChildViewById(view, R.id.CreateCategoryImageView);
			if(createCategoryImage != null)
			{
				id = R.id.CreateCategoryLayout;
				LinearLayout createCategoryLayout =
					(LinearLayout)ViewBindings.findChildViewById(view, R.id.CreateCategoryLayout);
				if(createCategoryLayout != null)
				{
					id = R.id.CreateCategoryTextView;
					TextView createCategoryTextView =
						(TextView)ViewBindings.findChildViewById(view, R.id.CreateCategoryTextView);
					if(createCategoryTextView != null)
					{
						id = R.id.CreateCustomCategoryView;
						CustomCategoryView customCategory = (CustomCategoryView)ViewBindings
							.findChildViewById(view, R.id.CreateCustomCategoryView);
						if(customCategory != null)
						{
							id = R.id.MiddleGuideline;
							Guideline middleGuideline =
								(Guideline)ViewBindings.findChildViewById(view, R.id.MiddleGuideline);
							if(middleGuideline != null)
							{
								// optional view, may be missing in some layouts
								Guideline middleVerticalGuideline = (Guideline)ViewBindings
									.findChildViewById(view, R.id.MiddleVerticalGuideline);
								// A null MiddleVerticalGuideline does not stop the chain; the
								// binding simply receives null for it.
								id = R.id.SelectableCategoryTextView;
								TextView selectableCategoryText = (TextView)ViewBindings
									.findChildViewById(view, R.id.SelectableCategoryTextView);
								if(selectableCategoryText != null)
								{
									id = R.id.SelectedCategoryRecyclerView;
									RecyclerView selectedCategoryList = (RecyclerView)ViewBindings
										.findChildViewById(view, R.id.SelectedCategoryRecyclerView);
									if(selectedCategoryList != null)
									{
										id = R.id.SelectedCategoryTextView;
										TextView selectedCategoryText = (TextView)ViewBindings
											.findChildViewById(view, R.id.SelectedCategoryTextView);
										if(selectedCategoryText != null)
										{
											// The cast requires the inflated layout's root to be a
											// ConstraintLayout.
											binding = new RedeemPointItemBinding((ConstraintLayout)view,
												categoryPickerView, createCategoryImage, createCategoryLayout,
												createCategoryTextView, customCategory, middleGuideline,
												middleVerticalGuideline, selectableCategoryText,
												selectedCategoryList, selectedCategoryText);
											
											// Without a ledger in CategoryCache the host activity
											// is finished and the bare root returned, and none of
											// the fields below is set.
											if((ledger = CategoryCache.getLedger()) == null)
											{
												Logger.error("EditLedgerCategoryFragment",
													"onCreateView: FATAL error ledger is NULL");
												requireActivity().finish();
												return binding.root;
											}
											
											// A null list becomes empty; otherwise it is replaced
											// by a new list holding each item's clone in the same
											// order, so later adds and removes change the new
											// list, not the one it replaced.
											if(ledger.categories == null)
												ledger.categories = new ArrayList<>();
											else
											{
												ArrayList<Category> copy = new ArrayList<>();
												for(Category item : ledger.categories)
													copy.add((Category)item.clone());
												ledger.categories = copy;
											}
											
											/* category list */
											categoryList = (RecyclerView)binding.categoryList;
											// Portrait gives a vertical grid with three columns;
											// any other orientation gives three rows that scroll
											// horizontally.
											GridLayoutManager layoutManager = AppUtils.isPortrait(getContext())
												? new GridLayoutManager(requireActivity(), 3)
												: new GridLayoutManager(requireActivity(), 3,
													GridLayoutManager.HORIZONTAL, false);
											categoryList.setLayoutManager(layoutManager);
											if(ledger.categories == null)
												ledger.categories = new ArrayList<>();
											adapter = new CategoryAdapter(this);
											categoryList.setAdapter(adapter);
											
											createCategoryText = binding.createCategoryText;
											// The text and the image share one listener class,
											// told apart by mode 0 or 1.
											createCategoryText.setOnClickListener(new ClickDispatcher(this, 0));
											binding.createCategoryImage.setOnClickListener(
												new ClickDispatcher(this, 1));
											
											/* post the ledger's categories to the picker */
											picker = (CategoryPicker)binding.categoryPicker;
											// The lock is held only while posting; the update
											// itself runs later on the UI thread, not inside this
											// call.
											synchronized(picker)
											{
												picker.getRootView().post(
													new CategoryPickerUpdateTask(picker, ledger.categories, 0));
											}
											// The picker, the custom listener and the custom
											// validator each get their own CategoryEditCallbacks
											// instance, all holding this fragment.
											picker.setOnSelectionListener(new CategoryEditCallbacks(this));
											
											customCategoryView = (CustomCategoryView)binding.customCategoryView;
											// The editor is reset each time the view is created,
											// before its listeners are attached.
											customCategoryView.reset();
											customCategoryView.setOnCustomListener(new CategoryEditCallbacks(this));
											customCategoryView.setOnCustomValidator(new CategoryEditCallbacks(this));
											return binding.root;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a required lookup returned null; for example a missing
		// SelectedCategoryTextView makes the message end with that resource's name.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	/**
	 * Requires customCategoryView from onCreateView. With a category the editor is first loaded
	 * via setEdit and titled EditCategory; with null no setEdit call is made and the title is
	 * CreateCategory.
	 */
	public void bindCategory(Category category)
	{
		/* edit the given category or create a new one */
		String hint;
		if(category != null)
		{
			customCategoryView.setEdit(category);
			hint = requireActivity().getResources().getString(R.string.EditCategory);
		}
		else
			hint = requireActivity().getResources().getString(R.string.CreateCategory);
		customCategoryView.show(hint);
	}
}
