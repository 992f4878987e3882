/*
 * Bottom dialog for editing a ledger item. onCreateView closes the dialog when no item state is
 * set. Otherwise it inflates the layout, checks that every required child exists, and builds a
 * binding from them. It then caches the views in public fields and attaches listeners that receive
 * this dialog and an action code. The category picker is a two-row horizontal grid that starts
 * hidden and reads categoryData through CategoryPickerAdapter. onViewCreated hands category
 * loading to a background executor.
 */
package dialogs;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.util.BackgroundExecutor;
import databinding.EditBudgetBinding;
import app.ui.textinput.LabelEditListener;
import ui.chip.CheckedChangeListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.AvatarView;
import com.dorrano.superledger.view.LabelEditText;

public final class EditItemBottomDialog extends BaseBottomDialog {

    public EditBudgetBinding binding;
    /**
     * Callback handler from the creating screen. It is null when the no-argument constructor is
     * used.
     */
    public final ActivityCallbackHandler host;
    public UserEntity itemRepository;
    public ImageView removeImageView;
    public TextView dateTextView;
    public TextView dateTextView2;
    public TextView timeTextView;

    public TextView accountDateTextView;
    public TextView ledgerNameTextView;
    public LabelEditText labelEditText;
    public LabelEditText detailEditText;
    public LabelEditText numberEditText;
    public Switch inOutSwitch;
    public RecyclerView categoryPickerRecyclerView;
    public AvatarView avatarView;
    /**
     * Must be set before the view is created: onCreateView dismisses the dialog and returns no
     * view while it is null.
     */
    public LedgerItem pickerState;
    public int selectedIndex;
    /**
     * Source of the picker's rows. The adapter reads its categories on every count and bind and
     * treats null as an empty list.
     */
    public Ledger categoryData;
    public Category selectedItem;
    /**
     * Created in onCreateView. It reads categoryData through this dialog rather than holding its
     * own copy.
     */
    public CategoryPickerAdapter categoryAdapter;

    /**
     * The constructor Android calls to restore the dialog: it has no item then, and closes.
     */
    public EditItemBottomDialog() {
        // Delegates with a null host. The dismissal in onCreateView depends on pickerState, not on
        // host.
        this(null);
    }

    /**
     * Stores only the host, so pickerState stays null until it is assigned, and a dialog shown
     * without it closes on creation.
     */
    public EditItemBottomDialog(ActivityCallbackHandler host) {
        this.host = host;
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null means no view exists, so onViewCreated is not called and no category load
        // is started.
        if (this.pickerState == null) {
            dismiss();
            return null;
        }
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.edit_item_bottom_dialog, container, false);
        int id;
        // Every required child is looked up in turn; the first missing one is reported after the block.
        missingId:
        {
            // id is set before each lookup, so after a break it still names the view that was not
            // found.
            id = R.id.AccountDateLabelTextView;
            TextView accountDateLabel = ViewBindings.findChildViewById(view, id);
            if (accountDateLabel == null) {
                break missingId;
            }
            id = R.id.AccountDateTextView;
            TextView accountDate = ViewBindings.findChildViewById(view, id);
            if (accountDate == null) {
                break missingId;
            }
            id = R.id.CancelImageView;
            ImageView cancelImage = ViewBindings.findChildViewById(view, id);
            if (cancelImage == null) {
                break missingId;
            }
            id = R.id.CategoryIconImageView;
            ImageView categoryIcon = ViewBindings.findChildViewById(view, id);
            if (categoryIcon == null) {
                break missingId;
            }
            id = R.id.CategoryLayout;
            ConstraintLayout categoryLayout = ViewBindings.findChildViewById(view, id);
            if (categoryLayout == null) {
                break missingId;
            }
            id = R.id.CategoryPickerRecyclerView;
            RecyclerView categoryPicker = ViewBindings.findChildViewById(view, id);
            if (categoryPicker == null) {
                break missingId;
            }
            id = R.id.DateImageView;
            ImageView dateImage = ViewBindings.findChildViewById(view, id);
            if (dateImage == null) {
                break missingId;
            }
            id = R.id.DateLabelTextView;
            TextView dateLabel = ViewBindings.findChildViewById(view, id);
            if (dateLabel == null) {
                break missingId;
            }
            id = R.id.DateTextView;
            TextView dateText = ViewBindings.findChildViewById(view, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.DetailTextView;
            LabelEditText detailText = ViewBindings.findChildViewById(view, id);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.InOutSwitch;
            Switch inOut = ViewBindings.findChildViewById(view, id);
            if (inOut == null) {
                break missingId;
            }
            id = R.id.ItemNameTextView;
            TextView itemName = ViewBindings.findChildViewById(view, id);
            if (itemName == null) {
                break missingId;
            }
            id = R.id.LabelLabelEditText;
            LabelEditText labelLabel = ViewBindings.findChildViewById(view, id);
            if (labelLabel == null) {
                break missingId;
            }
            id = R.id.LedgerIconImageView;
            // The ledger icon is only checked for presence. It is not passed to the binding.
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.LedgerNameTextView;
            TextView ledgerName = ViewBindings.findChildViewById(view, id);
            if (ledgerName == null) {
                break missingId;
            }
            id = R.id.NumberLabelEditText;
            LabelEditText numberLabel = ViewBindings.findChildViewById(view, id);
            if (numberLabel == null) {
                break missingId;
            }
            id = R.id.PanelLayout;
            ConstraintLayout panelLayout = ViewBindings.findChildViewById(view, id);
            if (panelLayout == null) {
                break missingId;
            }
            id = R.id.RemoveImageView;
            ImageView removeImage = ViewBindings.findChildViewById(view, id);
            if (removeImage == null) {
                break missingId;
            }
            id = R.id.SaveImageView;
            ImageView saveImage = ViewBindings.findChildViewById(view, id);
            if (saveImage == null) {
                break missingId;
            }
            id = R.id.TimeTextView;
            TextView timeText = ViewBindings.findChildViewById(view, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.UserAvatarView;
            AvatarView userAvatar = ViewBindings.findChildViewById(view, id);
            if (userAvatar == null) {
                break missingId;
            }

            // Reached only when all twenty passed children exist. The root must be a
            // ConstraintLayout, or the cast throws a ClassCastException.
            binding = new EditBudgetBinding((ConstraintLayout) view, accountDateLabel, accountDate, cancelImage,
                    categoryIcon, categoryLayout, categoryPicker, dateImage, dateLabel, dateText, detailText, inOut,
                    itemName, labelLabel, ledgerName, numberLabel, panelLayout, removeImage, saveImage, timeText,
                    userAvatar);

            dateTextView2 = dateText;
            // Each clickable view gets its own action code: date text 0, cancel 1, ledger name 2,
            // remove 3, account date 4, save 5, date icon 6, category layout 7.
            dateTextView2.setOnClickListener(new EditDialogClickListener(this, 0));

            ImageView cancelImageView = (ImageView) binding.cancelImageView;
            cancelImageView.setOnClickListener(new EditDialogClickListener(this, 1));

            ledgerNameTextView = (TextView) binding.ledgerNameTextView;
            ledgerNameTextView.setOnClickListener(new EditDialogClickListener(this, 2));

            removeImageView = (ImageView) binding.removeImageView;
            removeImageView.setOnClickListener(new EditDialogClickListener(this, 3));

            accountDateTextView = binding.accountDateTextView;
            accountDateTextView.setOnClickListener(new EditDialogClickListener(this, 4));

            categoryPickerRecyclerView = (RecyclerView) binding.categoryPickerRecyclerView;
            // Two spans laid out horizontally make two rows that scroll sideways, and items fill
            // them alternately when they are of equal size. For example, six categories fill three
            // columns.
            categoryPickerRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
            // The adapter must exist before setAdapter, and it can be created before categoryData
            // is loaded, since a null list yields zero rows.
            categoryAdapter = new CategoryPickerAdapter(this);
            categoryPickerRecyclerView.setAdapter(categoryAdapter);

            // The picker starts hidden. Remove and account date are forced visible, whatever the
            // layout declares.
            categoryPickerRecyclerView.setVisibility(View.GONE);
            removeImageView.setVisibility(View.VISIBLE);
            accountDateTextView.setVisibility(View.VISIBLE);

            inOutSwitch = (Switch) binding.inOutSwitch;
            // Both listeners receive type 2 and this dialog, so changes to the switch and to the
            // number field are handled against this dialog's fields.
            inOutSwitch.setOnCheckedChangeListener(new CheckedChangeListener(2, this));
            numberEditText = (LabelEditText) binding.numberEditText;
            numberEditText.addInputWatcher(new LabelEditListener(2, this));

            labelEditText = (LabelEditText) binding.labelEditText;
            detailEditText = (LabelEditText) binding.detailEditText;
            avatarView = (AvatarView) binding.avatarView;
            timeTextView = (TextView) binding.timeTextView;
            dateTextView = binding.dateTextView;

            ImageView saveImageView = (ImageView) binding.saveImageView;
            saveImageView.setOnClickListener(new EditDialogClickListener(this, 5));
            ImageView dateImageView = (ImageView) binding.dateImageView;
            dateImageView.setOnClickListener(new EditDialogClickListener(this, 6));
            binding.categoryLayout.setOnClickListener(new EditDialogClickListener(this, 7));
            return binding.root;
        }
        // Reached only through a break. The missing id is turned into its resource name for the
        // exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);

        // Category loading runs off the main thread as CategoryLoadCallback mode 0 with this
        // dialog.
        BackgroundExecutor.getInstance().post(new CategoryLoadCallback(this, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
