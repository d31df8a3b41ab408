/*
 * Lets the user choose a period ticket between two stops. It reads the stops, departure time and
 * optional passenger data from the launching intent, then loads passenger categories and available
 * products in background tasks. Products for the current category and period are listed as radio
 * rows, and picking one rebuilds a checkbox list of its add-on connections. The checked set
 * decides the ProductSelection whose reference and price drive the next button. Fields are shared
 * state: availableProducts, selectedPeriod and selectedProduct must be set in that order before
 * rows are drawn, and submitting orders the selection reference using the selected product's
 * topology.
 */
package com.obrodex.nsbmob.app.activities.old.order.periodticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.ChooseDiscountType;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.ZoneSelectSelectOrderFromList;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.order.periodticket.AvailableProductDto;
import com.obrodex.nsbmob.app.model.order.periodticket.AvailableProductWrapper;
import com.obrodex.nsbmob.app.model.order.periodticket.ConnectionDataDto;
import com.obrodex.nsbmob.app.model.order.periodticket.ConnectionGroupDto;
import com.obrodex.nsbmob.app.model.order.periodticket.OrderFromTopologyRequest;
import com.obrodex.nsbmob.app.model.order.periodticket.PeriodTicketConnectionDto;
import com.obrodex.nsbmob.app.model.ruter.zone.OrderListWrapper;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.zonepurchase.PeriodTicketDataDto;
import com.obrodex.nsbmob.app.tasks.order.periodticket.CreateOrderTask;
import com.obrodex.nsbmob.app.tasks.order.periodticket.LoadPassengerCategoriesTask;
import com.obrodex.nsbmob.app.tasks.order.periodticket.LoadProductsTask;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own click listener for the next button, the passenger row and the period row;
 * product and connection rows get their own listeners.
 */
public class OrderSelectNsbPeriodTicket extends NsbRootActivity implements OnClickListener {

	private PublicTransportStopDto fromStation;
	private PublicTransportStopDto toStation;
	private NSBDate departureDateTime;
	/**
	 * Read from the extras and only passed on to the confirmation screen.
	 */
	private boolean timeChanged;
	/**
	 * Set from the extras, by ensureDefaultPassenger or by the chooser result; it may stay null,
	 * and it is handed to product lookups as it is.
	 */
	private PassengerCategoryDto passengerCategory;
	/**
	 * Null means not loaded yet, which makes openPassengerChooser load the list before it opens
	 * the chooser.
	 */
	private ArrayList<PassengerCategoryDto> passengerCategories;
	/**
	 * Holds the last product result that had at least one product. It stays null until then, which
	 * disables the period menu and sends loadAvailableProducts to the network.
	 */
	private AvailableProductWrapper availableProducts;
	/**
	 * Cleared whenever the period or passenger category changes, so that refreshProductList picks
	 * the default order for the new combination.
	 */
	protected AvailableProductDto selectedProduct;
	private PeriodTicketDataDto selectedPeriod;
	private LayoutInflater inflater;
	private Button nextButton;
	private LinearLayout orderList;
	private TextView passengerLabel;
	private TextView periodLabel;
	private LinearLayout additionalConnections;
	private View dateContainer;
	private View additionContainer;
	/**
	 * What will actually be ordered: the plain product, a single connection product or a group
	 * product, together with its price. It stays null until refreshProductList or selectProduct
	 * first sets it.
	 */
	private ProductSelection selection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_select_product_period_ticket_v2);
		inflater = LayoutInflater.from(this);
		passengerCategories = null;

		// The extras are optional, but fromStation and toStation are read without a check below,
		// so the launcher has to supply both.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromStation = (PublicTransportStopDto) bundle.getSerializable("fromStation");
			toStation = (PublicTransportStopDto) bundle.getSerializable("toStation");
			departureDateTime = (NSBDate) bundle.getSerializable("departureDateTime");
			timeChanged = bundle.getBoolean("timeChanged");
			if (bundle.containsKey("passenger_categories")) {
				passengerCategories = (ArrayList<PassengerCategoryDto>) bundle.getSerializable("passenger_categories");
			}
			if (bundle.containsKey("passenger_category")) {
				passengerCategory = (PassengerCategoryDto) bundle.getSerializable("passenger_category");
			}
		}

		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		orderList = (LinearLayout) findViewById(R.id.order_list);
		orderList.removeAllViews();

		this.setActionBarTitle(fromStation.getName() + " - " + toStation.getName());

		// loadPassengerCategories ends by calling loadAvailableProducts(false) too, and that call
		// goes to the network only while availableProducts is still null.
		loadPassengerCategories(false);
		loadAvailableProducts(false);

		passengerLabel = (TextView) findViewById(R.id.passengerLabel);
		findViewById(R.id.selected_passenger_category).setOnClickListener(this);

		dateContainer = findViewById(R.id.date_container);
		dateContainer.setOnClickListener(this);
		periodLabel = (TextView) findViewById(R.id.periodLabel);

		additionContainer = findViewById(R.id.addition_container);
		// Stays hidden until refreshConnections finds connection data on the selected product.
		additionContainer.setVisibility(View.GONE);
		additionalConnections = (LinearLayout) findViewById(R.id.additional_connections);
		// Shows a total of 0 until a selection exists.
		updateNextButton();
	}

	private void updateNextButton() {
		// With no selection the label is formatted with "0"; otherwise it shows the selection's
		// whole price, so it changes whenever a product or connection choice replaces selection.
		if (selection == null) {
			nextButton.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable, String.valueOf(0)));
		} else {
			nextButton
			.setText(getString(R.string.order_single_ticket_select_product_next_sum_lable, String.valueOf(selection.getTotalPriceNOK())));
		}
	}

	@Override
	public void onClick(View view) {
		// The three ids are distinct, so at most one branch runs for a click.
		if (view.getId() == R.id.btn_next) {
			submitOrder();
		}
		if (view.getId() == R.id.selected_passenger_category) {
			openPassengerChooser();
		}
		if (view.getId() == R.id.date_container) {
			showPeriodMenu();
		}

	}

	private void showPeriodMenu() {
		// Does nothing until a non-empty product result has been stored.
		if (availableProducts != null) {
			// Falls back to category id 1 when no category is set or its id is not positive; for
			// example, an id of 0 queries periods for id 1.
			int passengerCategoryId = 1;
			if (passengerCategory != null && passengerCategory.getCategoryId() > 0) {
				passengerCategoryId = passengerCategory.getCategoryId();
			}
			List<PeriodTicketDataDto> possiblePeriods = availableProducts.getPeriodTicketsForPassengerCategory(passengerCategoryId);
			// Sorts by PeriodTicketDataDto's natural ordering, so the menu lists the periods in
			// that order.
			Collections.sort(possiblePeriods);
			if (possiblePeriods.size() > 0) {
				PopupMenu popup = new PopupMenu(this, dateContainer);
				Menu menu = popup.getMenu();
				for (final PeriodTicketDataDto periodTicket : possiblePeriods) {
					MenuItem menuItem = menu.add(AppUtils.getLocalizedText(periodTicket.getDisplayText()));
					menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem menuItem) {
							// A new period makes the current product invalid, so it is cleared and
							// refreshProductList selects the default order for this period.
							selectedPeriod = periodTicket;
							selectedProduct = null;
							refreshProductList();
							periodLabel.setText(AppUtils.getLocalizedText(periodTicket.getDisplayText()));
							return true;
						}
					});
				}

				popup.show();
			}
		}

	}

	private void openPassengerChooser() {
		// When categories are missing it loads them with openChooser true, and the task callback
		// calls this method again once the list exists.
		if (passengerCategories == null) {
			loadPassengerCategories(true);
		} else {
			Intent intent = new Intent(this, ChooseDiscountType.class);
			intent.putExtra("passenger_categories", new PassengerCategoryListWrapper(passengerCategories));
			intent.putExtra("passenger", new Passenger(passengerCategory, 0));
			// The result comes back through onActivityResult, which does not check the request
			// code.
			startActivityForResult(intent, 0);
		}
	}

	private void submitOrder() {

		// Without a selection there is nothing to order.
		if (selection == null) {
			return;
		}
		if (selection == null) {
			return;
		}

		// The topology comes from selectedProduct, while the reference comes from selection, which
		// may point to a connection or group product rather than the base product.
		OrderFromTopologyRequest orderRequest = new OrderFromTopologyRequest(selectedProduct.getTopology(), departureDateTime, selection.getProductReference());

		final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
		CreateOrderTask task = new CreateOrderTask(this) {
			@Override
			protected void onPostExecute(List<OrderDetailsDto> orderDetails) {
				progressDialog.dismiss();

				OrderListWrapper wrapperList = new OrderListWrapper(orderDetails);
				// A null result only dismisses the dialog and leaves the screen as it is; an empty
				// list shows a toast instead.
				if (orderDetails != null) {
					// Exactly one order goes straight to confirmation with the stops, time and
					// passenger; two or more are wrapped for the list screen to choose from.
					if (orderDetails.size() == 1) {
						Intent intent = new Intent(OrderSelectNsbPeriodTicket.this, ConfirmPeriodTicketPurchase.class);
						intent.putExtra("order_details", orderDetails.get(0));
						intent.putExtra("fromStation", fromStation);
						intent.putExtra("toStation", toStation);
						intent.putExtra("departureDateTime", departureDateTime);
						intent.putExtra("timeChanged", timeChanged);
						intent.putExtra("passenger", new Passenger(passengerCategory));
						intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.NSB,
								AnalyticsContainer.AnalyticsTicketType.PERIOD_TICKET));
						startActivity(intent);
					} else if (orderDetails.size() > 0) {
						Intent intent = new Intent(OrderSelectNsbPeriodTicket.this, ZoneSelectSelectOrderFromList.class);
						intent.putExtra("orderList", wrapperList);
						startActivity(intent);
					} else {
						Toast toast = Toast.makeText(OrderSelectNsbPeriodTicket.this, getString(R.string.error_try_again), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			}
		};
		task.execute(orderRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled chooser keeps the previous category and products.
		if (resultCode == Activity.RESULT_OK) {
			// Cleared so that the refresh chooses the default product for the new category.
			selectedProduct = null;
			Passenger passenger = (Passenger) data.getSerializableExtra("passenger");
			passengerCategory = passenger.getPassengerCategory();
			passengerLabel.setText(AppUtils.getLocalizedText(passengerCategory.getCategoryName()));
			// With products already cached this redraws from the cache without a network call.
			loadAvailableProducts(false);
		}
	}

	protected void loadAvailableProducts(boolean showErrorDialog) {
		// True when a retry forces a reload or when nothing has been stored yet.
		boolean doLoad = showErrorDialog || availableProducts == null; // Force
		// reload
		// or
		// missing
		// data

		if (!doLoad) {
			// Load previous state
			selectedPeriod = availableProducts.getDefaultPeriod(passengerCategory);
			// The cached path always resets the period to the category's default, replacing any
			// period the user picked from the menu.
			periodLabel.setText(AppUtils.getLocalizedText(selectedPeriod.getDisplayText()));
			selectedProduct = null;
			refreshProductList();
			return;
		}

		final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
		Bundle requestParams = new Bundle();
		// The category is left out of the request while none is known.
		if (passengerCategory != null) {
			requestParams.putSerializable("passenger_category", passengerCategory);
		}
		requestParams.putSerializable("fromStation", fromStation);
		requestParams.putSerializable("toStation", toStation);
		requestParams.putSerializable("departureDateTime", departureDateTime);
		LoadProductsTask task = new LoadProductsTask(this) {
			@Override
			@SuppressWarnings({ "unchecked" })
			protected void onPostExecute(Object result) {
				AvailableProductWrapper webResult = (AvailableProductWrapper) result;
				showProducts(webResult);
			}

			// Handles three cases: a null wrapper hides the button and offers retry or abort; an
			// empty product list disables the button with a no-product label and keeps the
			// previous availableProducts; otherwise the result is stored and drawn.
			protected void showProducts(AvailableProductWrapper orderResultsWrapper) {
				orderList.removeAllViews();

				progressDialog.dismiss();
				if (orderResultsWrapper != null) {
					nextButton.setVisibility(View.VISIBLE);
					if (orderResultsWrapper == null || orderResultsWrapper.getProducts() == null
							|| !(orderResultsWrapper.getProducts().size() > 0)) {
						nextButton.setText(R.string.order_period_ticket_select_accomodation_no_product);
						nextButton.setEnabled(false);
						Toast toast = Toast.makeText(OrderSelectNsbPeriodTicket.this,
								R.string.order_period_ticket_select_accomodation_no_product_error, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						nextButton.setEnabled(true);
						// Stored only when non-empty, so later cached calls work from the last
						// usable result.
						availableProducts = orderResultsWrapper;

						// An existing period survives a reload; only a missing one is replaced by
						// the category default.
						if (selectedPeriod == null) {
							selectedPeriod = orderResultsWrapper.getDefaultPeriod(passengerCategory);
						}
						periodLabel.setText(AppUtils.getLocalizedText(selectedPeriod.getDisplayText()));
						refreshProductList();

					}

				} else {
					nextButton.setVisibility(View.INVISIBLE);
					AlertDialog.Builder builder = new AlertDialog.Builder(OrderSelectNsbPeriodTicket.this);
					builder.setMessage(R.string.error_try_again);
					builder.setCancelable(true);
					builder.setPositiveButton(R.string.error_retry, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							// Passes true so the retry skips the cache check and goes to the
							// network.
							loadAvailableProducts(true);
						}
					});
					builder.setNegativeButton(R.string.dialog_abort, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					builder.show();
				}
			}
		};
		task.execute(requestParams);
	}

	protected void refreshProductList() {
		// Picks the default order for the current category and period when none is chosen, and
		// resets selection to that product's own reference and price, so any earlier connection
		// choice is dropped.
		if (selectedProduct == null) {
			selectedProduct = availableProducts.getDefaultOrder(passengerCategory, selectedPeriod);
			selection = new ProductSelection(selectedProduct.getProductDefinition().getReference(), selectedProduct.getTotalPriceNOK());
		}

		if (availableProducts != null) {
			List<AvailableProductDto> productList = availableProducts.getProductsForPassenger(passengerCategory, selectedPeriod);
			// Rows are rebuilt from scratch, and bindProductView marks the row whose reference
			// equals selectedProduct's as active.
			orderList.removeAllViews();
			for (AvailableProductDto product : productList) {
				View productView = inflater.inflate(R.layout.order_select_product_period_ticket_order_element, orderList, false);
				bindProductView(product, productView);
				setProductClickListener(productView);
				orderList.addView(productView);
				// refreshConnections clears its container first, so repeated calls leave one set
				// of connection rows for selectedProduct.
				refreshConnections();
			}
			updateNextButton();
		}

	}

	private void refreshConnections() {
		// The add-on block is shown only when the selected product carries a connection list; each
		// rebuild starts every checkbox unchecked.
		if (selectedProduct != null && selectedProduct.getConnectionData() != null
				&& selectedProduct.getConnectionData().getConnections() != null) {
			ConnectionDataDto connectionData = selectedProduct.getConnectionData();
			List<PeriodTicketConnectionDto> connectionList = connectionData.getConnections();

			additionalConnections.removeAllViews();
			for (PeriodTicketConnectionDto periodTicketConnectionDto : connectionList) {
				View connectionView = inflater
						.inflate(R.layout.order_select_product_period_ticket_additonal_options_element, additionalConnections, false);
				// bindConnectionView replaces this tag with a ConnectionOptionTag, which is the
				// type the click handler below reads.
				connectionView.setTag(periodTicketConnectionDto);
				bindConnectionView(periodTicketConnectionDto, connectionView);

				connectionView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Toggles the row's flag and icon, then recomputes the selection from all
						// rows.
						ConnectionOptionTag tag = (ConnectionOptionTag) view.getTag();
						if (tag != null) {
							if (tag.selected) {
								tag.selected = false;
								tag.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox));
							} else {
								tag.selected = true;
								tag.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_active));
							}
						}
						updateConnectionSelection();
					}
				});

				additionalConnections.addView(connectionView);

			}
			additionContainer.setVisibility(View.VISIBLE);

		} else {
			additionContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * Works in two passes over the connection rows: it collects the checked ids and maps them to a
	 * selection, then greys out the rows that cannot be combined with the current choice.
	 */
	private void updateConnectionSelection() {
		if (selectedProduct != null && selectedProduct.getConnectionData() != null) {
			ConnectionDataDto connectionData = selectedProduct.getConnectionData();

			// First find selected connections by fetching id's
			List<Integer> selectedConnections = new ArrayList<Integer>();
			for (int i = 0; i < additionalConnections.getChildCount(); i++) {
				View additionalConnectionView = additionalConnections.getChildAt(i);
				Object tag = additionalConnectionView.getTag();
				if (tag instanceof ConnectionOptionTag) {
					ConnectionOptionTag selectionTag = (ConnectionOptionTag) tag;
					if (selectionTag.selected) {
						selectedConnections.add(selectionTag.connection.getId());
					}
				}
			}

			// Update total price and selected product
			if (selectedConnections.size() == 0) {
				selection = new ProductSelection(selectedProduct.getProductDefinition().getReference(), selectedProduct.getTotalPriceNOK());
			} else if (selectedConnections.size() == 1) {
				// One connection is easy
				int connectionId = selectedConnections.get(0);
				for (PeriodTicketConnectionDto periodTicketConnectionDto : connectionData.getConnections()) {
					if (connectionId == periodTicketConnectionDto.getId()) {
						// This is the selection
						selection = new ProductSelection(periodTicketConnectionDto.getProductReference(), periodTicketConnectionDto
								.getPeriodTicketData().getTotalPriceNOK());
						break;
					}
				}
			} else {
				// Many case is more complicated
				// Check combination groups
				ProductSelection groupSelection = connectionData.getConnectionGroups() != null
						? findMatchingGroupProduct(selectedConnections, connectionData.getConnectionGroups()) : null;
				if (groupSelection != null) {
					selection = groupSelection;
				} else {
					// Did not find anything - load standard product
					selection = new ProductSelection(selectedProduct.getProductDefinition().getReference(), selectedProduct.getTotalPriceNOK());
					// No matching group falls back to the base product and computes reachability
					// as if nothing were checked, which enables every row.
					selectedConnections = new ArrayList<Integer>();
				}
			}
			updateNextButton();

			// Find reachable connections
			List<Integer> reachableConnectionIds = findReachableConnectionIds(selectedConnections, connectionData);
			for (int i = 0; i < additionalConnections.getChildCount(); i++) {
				View additionalConnectionView = additionalConnections.getChildAt(i);
				Object tag = additionalConnectionView.getTag();
				if (tag instanceof ConnectionOptionTag) {
					ConnectionOptionTag selectionTag = (ConnectionOptionTag) tag;

					boolean reachable = false;
					for (Integer connId : reachableConnectionIds) {
						if (connId == selectionTag.connection.getId()) {
							reachable = true;
						}
					}
					// A disabled row does not fire its click listener, so unreachable connections
					// cannot be added until the choice changes.
					if (reachable) {
						additionalConnectionView.setEnabled(true);
						selectionTag.label.setTextColor(getResources().getColor(R.color.font_black));
					} else {
						additionalConnectionView.setEnabled(false);
						selectionTag.label.setTextColor(getResources().getColor(R.color.font_light_gray));
					}
				}
			}
		}

	}

	/**
	 * With nothing selected every connection is reachable. Otherwise the result is the selected
	 * ids plus all members of each group that contains every selected id; for example, with 2
	 * selected and groups [2,3] and [4,5], the result is {2,3}. The order comes from a HashSet and
	 * is not fixed, and null input gives an empty list.
	 */
	private List<Integer> findReachableConnectionIds(List<Integer> selectedConnections, ConnectionDataDto connectionData) {
		List<Integer> reachableIds = new ArrayList<Integer>();
		if (connectionData != null && selectedConnections != null) {
			if (selectedConnections.size() == 0) {
				if (connectionData.getConnections() != null) {
					for (PeriodTicketConnectionDto periodTicketConnectionDto : connectionData.getConnections()) {
						reachableIds.add(periodTicketConnectionDto.getId());
					}
				}
			} else {
				Set<Integer> idSet = new HashSet<Integer>();
				idSet.addAll(selectedConnections);
				if (connectionData.getConnectionGroups() != null) {
					for (ConnectionGroupDto connectionGroupDto : connectionData.getConnectionGroups()) {
						boolean match = true;
						for (Integer selectionId : selectedConnections) {
							boolean groupContainsSelection = false;
							for (Integer groupId : connectionGroupDto.getGroupList()) {
								if (selectionId.intValue() == groupId.intValue()) {
									groupContainsSelection = true;
									break;
								}
							}
							if (!groupContainsSelection) {
								match = false;
							}
						}

						if (match) {
							idSet.addAll(connectionGroupDto.getGroupList());
						}
					}
				}

				reachableIds.addAll(idSet);
			}
		}

		return reachableIds;
	}

	/**
	 * Row state for one connection checkbox; selected starts false, matching the unchecked icon of
	 * a freshly built row.
	 */
	private class ConnectionOptionTag {
		public ImageView imageView;
		public PeriodTicketConnectionDto connection;
		boolean selected;
		public TextView label;
	}

	/**
	 * Returns the first group whose list has the same size as the selection and contains every
	 * selected id. For example, with 3 and 5 selected, a group [3,4] fails on 5 while a group
	 * [5,3] matches. The result uses the group's version code as its reference, or null when no
	 * group matches.
	 */
	private ProductSelection findMatchingGroupProduct(List<Integer> selectedConnections, List<ConnectionGroupDto> connectionGroups) {
		for (ConnectionGroupDto connectionGroupDto : connectionGroups) {
			if (connectionGroupDto.getGroupList() != null && connectionGroupDto.getGroupList().size() == selectedConnections.size()) {

				boolean allFound = true;
				for (Integer integer : selectedConnections) {
					boolean foundSelection = false;
					for (Integer groupId : connectionGroupDto.getGroupList()) {
						if (integer.intValue() == groupId.intValue()) {
							foundSelection = true;
							break;
						}
					}
					if (!foundSelection) {
						allFound = false;
					}
				}

				// If this group matches all selected connections we have a match
				if (allFound) {
					return new ProductSelection(connectionGroupDto.getProductVersionCode(), connectionGroupDto.getTotalPriceNOK());
				}
			}
		}

		return null;

	}

	private void bindConnectionView(PeriodTicketConnectionDto periodTicketConnectionDto, View connectionView) {
		TextView productPrice = (TextView) connectionView.findViewById(R.id.price);
		ImageView imageView = (ImageView) connectionView.findViewById(R.id.checkImage);
		TextView productLine = (TextView) connectionView.findViewById(R.id.productLine);
		productLine.setText(periodTicketConnectionDto.getPeriodTicketData() != null ? periodTicketConnectionDto.getPeriodTicketData()
				.getTicketInformation() : "");
		// Shows the extra cost over the selected product, using integer division. For example, a
		// price of 150000 gives 1500, minus a total of 1200, so 300 is shown. Missing ticket data
		// shows an empty line and 0, and this relies on refreshConnections only running with a
		// selectedProduct set.
		int extraProductPrice = periodTicketConnectionDto.getPeriodTicketData() != null ? periodTicketConnectionDto.getPeriodTicketData()
				.getPrice() / 100 - selectedProduct.getTotalPriceNOK() : 0;

		productPrice.setText((extraProductPrice) + " " + getString(R.string.kr));
		ConnectionOptionTag tag = new ConnectionOptionTag();
		tag.imageView = imageView;
		tag.connection = periodTicketConnectionDto;
		tag.label = productLine;
		connectionView.setTag(tag);
	}

	private void setProductClickListener(View productView) {
		// The order matters: selectProduct resets selection to the base product,
		// refreshConnections rebuilds unchecked connection rows for it, and only then is the price
		// label updated.
		productView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				ProductOptionTag selectedProduct = (ProductOptionTag) view.getTag();
				selectProduct(selectedProduct);
				refreshConnections();
				updateNextButton();
			}
		});
	}

	private void bindProductView(AvailableProductDto product, View productView) {
		TextView productPrice = (TextView) productView.findViewById(R.id.price);
		ImageView imageView = (ImageView) productView.findViewById(R.id.checkImage);
		TextView productLine = (TextView) productView.findViewById(R.id.productLine);
		productLine.setText(AppUtils.getLocalizedText(product.getProductDefinition().getDescriptionBundle()));
		productPrice.setText(product.getTotalPriceNOK() + " " + getString(R.string.kr));
		ProductOptionTag tag = new ProductOptionTag();
		tag.imageView = imageView;
		tag.product = product;

		// When selectedProduct or either reference is missing, the row keeps its layout icon and
		// selected stays false.
		if (selectedProduct != null && selectedProduct.getProductDefinition() != null && selectedProduct.getProductDefinition().getReference() != null
				&& product.getProductDefinition() != null) {
			if (selectedProduct.getProductDefinition().getReference().equals(product.getProductDefinition().getReference())) {
				tag.selected = true;
				tag.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_active));
			} else {
				tag.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio));
				tag.selected = false;
			}
		}
		productView.setTag(tag);

	}

	private void selectProduct(ProductOptionTag newSelection) {
		// Resets every product row to unselected first, so exactly one row ends up active. The
		// loop variable shadows the field, and the field itself is set after the loop.
		for (int i = 0; i < orderList.getChildCount(); i++) {
			Object tag = orderList.getChildAt(i).getTag();
			if (tag != null && tag instanceof ProductOptionTag) {
				ProductOptionTag selectedProduct = (ProductOptionTag) tag;
				selectedProduct.selected = false;
				selectedProduct.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio));
			}
		}
		newSelection.selected = true;
		selectedProduct = newSelection.product;
		// Any connection choice is dropped together with the old product; the price falls back to
		// the new product's own total.
		selection = new ProductSelection(selectedProduct.getProductDefinition().getReference(), selectedProduct.getTotalPriceNOK());

		newSelection.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_active));

	}

	private void loadPassengerCategories(final boolean openChooser) {
		// An empty list is treated like a missing one and fetched again.
		if (passengerCategories == null || passengerCategories.size() == 0) {
			final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.order_single_ticket_updating_ticket_categories));
			Bundle requestParams = new Bundle();
			// The request sends each stop's trainStationDto rather than the stop object itself.
			requestParams.putSerializable("fromStation", fromStation.trainStationDto);
			requestParams.putSerializable("toStation", toStation.trainStationDto);
			LoadPassengerCategoriesTask task = new LoadPassengerCategoriesTask(this) {
				@Override
				@SuppressWarnings({ "unchecked" })
				protected void onPostExecute(List<PassengerCategoryDto> result) {
					progressDialog.dismiss();
					// A null result only shows a toast; the category list stays null, so opening
					// the chooser later retries the load.
					if (result != null) {
						passengerCategories = new ArrayList<PassengerCategoryDto>(result);
						// Runs before the chooser reopens, so the passenger label already shows
						// the default category.
						ensureDefaultPassenger();
						if (openChooser) {
							openPassengerChooser();
						}
					} else {
						Toast.makeText(OrderSelectNsbPeriodTicket.this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
					}
					// Products are requested whether or not the categories loaded.
					loadAvailableProducts(false);
				}
			};
			task.execute(requestParams);
		} else {
			loadAvailableProducts(false);
		}
	}

	private void ensureDefaultPassenger() {
		// Only fills a missing category, taking the first entry with id 1; with no such entry the
		// category stays null and the label is left unchanged.
		if (passengerCategory == null && passengerCategories != null) {
			for (PassengerCategoryDto passengerCategoryDto : passengerCategories) {
				if (passengerCategoryDto.getCategoryId() == 1) {
					passengerCategory = passengerCategoryDto;
					break;
				}
			}
		}
		if (passengerCategory != null) {
			passengerLabel.setText(AppUtils.getLocalizedText(passengerCategory.getCategoryName()));
		}
	}

	/**
	 * Immutable pair of an order reference and its whole price; a change of choice replaces the
	 * instance rather than editing it.
	 */
	private class ProductSelection {
		private final String productReference;
		private final int totalPrice;

		public ProductSelection(String productReference, int totalPrice) {
			this.productReference = productReference;
			this.totalPrice = totalPrice;
		}

		public String getProductReference() {
			return productReference;
		}

		public int getTotalPriceNOK() {
			return totalPrice;
		}

	}

	/**
	 * Row state for one product radio button, read and reset by selectProduct.
	 */
	class ProductOptionTag {
		boolean selected;
		ImageView imageView;
		AvailableProductDto product;
	}

}
