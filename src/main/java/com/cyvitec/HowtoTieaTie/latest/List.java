/*
 * Builds the scrollable tie list with pinned section headers and opens the step screen for the
 * chosen row. onCreate turns each entry of Content.icons, together with the string arrays at the
 * same index, into a ListItem, marks ico_section entries as headers, and hands the items to
 * ListItemAdapter. A click or a right key press passes the row's ListItem to
 * showInstructionForItem. That method picks the image table and descriptions matching the icon,
 * starts Step with them and then notifies the host through EventListener. The host must implement
 * EventListener, which onAttach checks, and onResume reapplies the background preference each time
 * the list returns.
 */
package com.cyvitec.HowtoTieaTie.latest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;

public class List extends ListFragment {

	/**
	 * Callbacks the host receives once a step screen is started. The square variant fires first,
	 * and only for the ico_2000 and ico_2001 rows.
	 */
	public interface EventListener {
		void onInstructionSelected();
		void onInstructionForSquareSelected();
	}

	/**
	 * Assigned in onAttach from the host context and null before that.
	 */
	private EventListener eventListener = null;

	/**
	 * onCreate()
	 *
	 * Callback method called by the Android system to create fragment.
	 *
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retrieve activity
		Activity activity = getActivity();

		// Load preferences
		PreferenceManager.setDefaultValues(activity, R.xml.preferences, false);
		activity.getPreferences(Context.MODE_PRIVATE);


		String[] names;
		String[] namesEN;
		String[] descriptions;

		// Get data from string.xml
		names = getResources().getStringArray(R.array.names);
		namesEN = getResources().getStringArray(R.array.namesEN);
		descriptions = getResources().getStringArray(R.array.descriptions);

		// Construct list with data
		final ArrayList<ListItem> items = new ArrayList<>();

		// Walks icons by index and reads names, namesEN and descriptions at the same index. Each
		// array therefore needs at least icons.length entries, twenty-one here, or an
		// ArrayIndexOutOfBoundsException ends onCreate.
		for (int i = 0, length = Content.icons.length; i < length; i++) {
			final int icon    = Content.icons[i];
			final ListItem item;

			// Rows with the ico_section icon become SECTION items, which the adapter pins and
			// styles. Clicking one reaches the default case in showInstructionForItem and opens
			// nothing.
			if (icon == R.drawable.ico_section) {
				item = new ListItem(ListItem.SECTION, icon, names[i], namesEN[i], descriptions[i]);

			} else {
				item = new ListItem(ListItem.ITEM,    icon, names[i], namesEN[i], descriptions[i]);
			}

			items.add(item);
		}

		// Construct a new list adapter
		final ListAdapter adapter = new ListItemAdapter(activity, R.layout.list_item, items);

		// Sets the list adapter for the activity
		setListAdapter(adapter);
	}

	/**
	 * ListFragment finds its list inside this layout by the id android:id/list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, container, false);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// Fails at attach time with a clearer message if the host does not implement
			// EventListener, rather than at the first click.
			this.eventListener = (EventListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement List.EventListener");
		}
	}

	/******************************
	 *
	 * UI Callback Methods
	 *
	 *****************************/

	/**
	 * showInstructionForItem()
	 *
	 * Show selected instruction
	 * typically called after the list item received a click
	 *
	 * @see ListItem
	 */
	private void showInstructionForItem(@Nullable final ListItem item) {

		// A null item, such as no current selection during a key press, does nothing.
		if (item != null) {
			final Intent intent = new Intent(getActivity(), Step.class);
			intent.putExtra("Name", item.getName());
			intent.putExtra("NameEN", item.getNameEN());
			// Each icon picks its own image table and descriptions. An icon with no case here,
			// such as ico_section, returns before any activity starts or any callback fires.
			switch(item.getIcon()){
				case R.drawable.ico_bowtie:
					intent.putExtra("Images", Content.bowtieImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.bowtie_descriptions));
					break;
				case R.drawable.ico_simple_double:
					intent.putExtra("Images", Content.simpleDoubleImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.simple_double_descriptions));
					break;
				case R.drawable.ico_four_in_hand:
					intent.putExtra("Images", Content.fourInHandImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.four_in_hand_descriptions));
					break;
				case R.drawable.ico_pratt:
					intent.putExtra("Images", Content.prattImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.pratt_descriptions));
					break;
				case R.drawable.ico_atlantic:
					intent.putExtra("Images", Content.atlanticImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.atlantic_descriptions));
					break;
				case R.drawable.ico_st_andrew:
					intent.putExtra("Images", Content.stAndrewImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.st_andrew_descriptions));
					break;
				case R.drawable.ico_plattsburg:
					intent.putExtra("Images", Content.plattsburgImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.plattsburg_descriptions));
					break;
				case R.drawable.ico_oriental:
					intent.putExtra("Images", Content.orientalImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.oriental_descriptions));
					break;
				case R.drawable.ico_persian:
					intent.putExtra("Images", Content.persianImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.persian_descriptions));
					break;
				case R.drawable.ico_windsor:
					intent.putExtra("Images", Content.windsorImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.windsor_descriptions));
					break;
				case R.drawable.ico_kelvin:
					intent.putExtra("Images", Content.kelvinImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.kelvin_descriptions));
					break;
				case R.drawable.ico_diagonal:
					intent.putExtra("Images", Content.diagonalImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.diagonal_descriptions));
					break;
				case R.drawable.ico_half_windsor:
					intent.putExtra("Images", Content.halfWindsorImages);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.half_windsor_descriptions));
					break;
				case R.drawable.ico_2000:
					intent.putExtra("Images", Content.p2000Images);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.p2000_descriptions));
					// Fires before startActivity and before onInstructionSelected, so the host
					// gets both callbacks, in that order, for this row.
					eventListener.onInstructionForSquareSelected();
					break;
				case R.drawable.ico_2001:
					intent.putExtra("Images", Content.p2001Images);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.p2001_descriptions));
					eventListener.onInstructionForSquareSelected();
					break;
				case R.drawable.ico_hint_2:
					intent.putExtra("Images", Content.hint2Images);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.hint2_descriptions));
					break;
				case R.drawable.ico_hint_3:
					intent.putExtra("Images", Content.hint3Images);
					intent.putExtra("Descriptions", getResources().getStringArray(R.array.hint3_descriptions));
					break;
				default:
					return;
			}
			startActivity(intent);
			eventListener.onInstructionSelected();

		}
	}

	/**
	 * onListItemClicked()
	 *
	 * Callback method called by the Android system when a list item was clicked
	 *
	 * @see View.OnClickListener
	 * @see ListFragment#onListItemClick(ListView, View, int, long)
	 */
	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		// The id of the item is its index in the adapter (id can be supplied by a database)
		// Therefore no further lookup is necessary

		// Retrieve the selected item
		final ListItem item = (ListItem) list.getItemAtPosition(position);

		// Show instruction which corresponds to item
		showInstructionForItem(item);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for right-arrow and soft-right keys even when nothing is selected and
		// nothing opens. Other keys return false so the caller can handle them.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_SOFT_RIGHT)) {
			showInstructionForItem((ListItem) getListView().getSelectedItem());
			return true;
		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Retrieve simple color preferences
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Read on every resume, so a changed setting takes effect when the user comes back to the
		// list.
		final boolean forceSimpleColors = prefs.getBoolean("simple_background", false);

		// Remove the background image if a simple background is preferred
		if (forceSimpleColors) {
			// Resource id 0 clears the background drawable.
			getListView().setBackgroundResource(0);
		} else {
			getListView().setBackgroundResource(R.drawable.background);
		}
	}

	/******************************
	 *
	 * Helper classes
	 *
	 *****************************/

	/**
	 * ListItemAdapter
	 *
	 * Handles ListItem's for the ListFragment
	 */
	private class ListItemAdapter extends ArrayAdapter<ListItem> implements PinnedSectionListView.PinnedSectionListAdapter {

		/**
		 * Same list that backs the ArrayAdapter, so getView and getItem read the same items.
		 */
		private ArrayList<ListItem> items = null;

		ListItemAdapter(final Context context, int textViewResourceId, ArrayList<ListItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(final int position, View contentView, final ViewGroup parent) {

			// Inflate view if it was not recycled
			if (contentView == null) {
				// Recycled views already carry a ViewHolder tag, so only new views are inflated
				// and have their child views looked up.
				Activity activity = List.this.getActivity();
				if (activity != null) {
					LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
							Context.LAYOUT_INFLATER_SERVICE
					);
					// With a null parent, the root layout attributes in list_item are not applied.
					contentView = inflater.inflate(R.layout.list_item, null);

					// Do some initialization
					ViewHolder holder = new ViewHolder();

					holder.image = contentView.findViewById(R.id.item_image);
					holder.name = contentView.findViewById(R.id.item_name);
					holder.description = contentView.findViewById(R.id.item_description);

					// The tag carries the holder to later getView calls that recycle this view.
					contentView.setTag(holder);
				}
			}

			// Retrieve item for position and data structure holding references to item's views
			final ListItem item = items.get(position);

			if ((items != null) && (contentView != null)) {
				// Update the view with content of the item
				ViewHolder holder = (ViewHolder) contentView.getTag();

				holder.image.setImageResource(item.getIcon());
				holder.name.setText(item.getName());
				holder.description.setText(item.getDescription());

				// Only headers are restyled, and nothing resets that styling. This works because
				// getItemViewType gives the two kinds separate recycle pools, so a header view is
				// only ever reused for another header.
				if(item.getType() == ListItem.SECTION) {
					holder.name.setGravity(Gravity.CENTER_VERTICAL);
					holder.description.setVisibility(View.GONE);
					contentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
				}
			}

			return contentView;
		}

		@Override
		public int getItemViewType(int position) {
			final ListItem item = getItem(position);
			// Returns ITEM (0) or SECTION (1). ListView requires every type to be below
			// getViewTypeCount.
			return item.getType();
		}

		@Override
		public int getViewTypeCount() {
			// Two types, matching ITEM and SECTION.
			return 2;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// PinnedSectionListView keeps a row of this type stuck to the top while its section
			// scrolls beneath it.
			return viewType == ListItem.SECTION;
		}
	}

	/**
	 * ViewHolder
	 *
	 * Data structure which holds references to the view's of the ListFragment
	 */
	static class ViewHolder {
		/**
		 * Cached child views of one row, so scrolling avoids repeated findViewById calls.
		 */
		ImageView image;
		TextView name;
		TextView description;
	}
}
