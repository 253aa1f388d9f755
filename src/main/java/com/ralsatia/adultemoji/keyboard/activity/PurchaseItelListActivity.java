/*
 * Shows the list of purchasable emoji packs, marks each one as priced or purchased, and opens a
 * purchase screen for the pack the user taps. onCreate binds to the Play billing service, starts
 * IabHelper setup, shows a progress dialog and calls loadpurchasedata. loadpurchasedata polls on a
 * Handler until mService is set. It then asks the service for owned in-app items, stores their
 * developer payloads under the Hawk key "PURCHASECATECODE", and builds the row maps from the Hawk
 * "categorydata" list plus a leading all-pack row. onResume repeats the load, so purchases made
 * elsewhere show up when the user returns.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import am.appwise.components.ni.NoInternetDialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.activity.SelectKbActivity;
import com.ralsatia.adultemoji.keyboard.StartActivity;
import com.ralsatia.adultemoji.keyboard.adapter.PurchaseAdapter;
import com.ralsatia.adultemoji.keyboard.extra.Utils;
import com.ralsatia.adultemoji.keyboard.model.Categorydata;
import com.ralsatia.adultemoji.keyboard.util.IabHelper;
import com.ralsatia.adultemoji.keyboard.util.IabResult;
import com.ralsatia.adultemoji.keyboard.util.Inventory;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseItelListActivity extends AppCompatActivity {
    /**
     * Handed to IabHelper as its key in inAppBilling.
     */
    private static final String LICENSE_KEY = "YOUR_PLAY_LICENSE_KEY";
    private static final String TAG = "PurchaseItelListActivity";
    /**
     * Static, so the preferences handle and editor assigned in onCreate from the "PurchaseRecord"
     * file are shared by every instance of this activity.
     */
    private static SharedPreferences purchase_pref;
    private static SharedPreferences.Editor purchase_editor;
    /**
     * Refilled from Hawk "categorydata" by both purchase_getCategoryDetails and
     * purchase_getUnlockCatDetails. It is static so the static lookup method can use it.
     */
    private static ArrayList<Categorydata> purchase_MainData_ArrayList = new ArrayList<>();
    /**
     * Result buffer of purchase_getCategoryDetails, keyed by "sub_" names. The click handler reads
     * its first entry right after the lookup.
     */
    private static ArrayList<HashMap<String, Object>> categoryarraylist = new ArrayList<>();
    private static HashMap<String, Object> categoryhashmap;
    private ProgressDialog purchase_pDialog;
    private Context purchase_Context;
    private ListView purchase_listView;
    private ImageView purchase_onratus, purchase_onKb;
    private BottomNavigationView purchase_bottomNavigationView;
    /**
     * Backing list for the ListView adapter, with one map per row keyed Catcode, Catname,
     * Packcode, Caticon, ShortDesc and Catprice. It is rebuilt in place, so a clicked row index
     * matches the index here.
     */
    private ArrayList<HashMap<String, Object>> purchaseItemArrayList = new ArrayList<>();
    private HashMap<String, Object> unPurchase_HashMap;
    /**
     * Developer payload strings of owned purchases, which are later compared against category
     * codes and against "All PACK".
     */
    private ArrayList<String> purchaseItemCatcode_ArrayList = new ArrayList<>();
    /**
     * Set and cleared by mServiceConn and null until the bind completes; loadpurchasedata waits on
     * it.
     */
    IInAppBillingService mService;
    /**
     * Created in inAppBilling, disposed in onDestroy, and handed activity results in
     * onActivityResult.
     */
    IabHelper mHelper;
    private String purchaseDeveloperPayload;

    /**
     * Tracks the binding made in onCreate; onServiceConnected wraps the raw binder in the AIDL
     * billing interface.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        purchase_Context = PurchaseItelListActivity.this;
        new NoInternetDialog.Builder(PurchaseItelListActivity.this).build();

        // setPackage makes this action intent explicit, which bindService requires on newer
        // Android versions. A failed bind is only logged and leaves mService null.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        try {
            bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        purchase_pref = getSharedPreferences("PurchaseRecord", Context.MODE_PRIVATE);
        purchase_editor = purchase_pref.edit();
        // Setup runs asynchronously, and its outcome does not gate list loading, which waits only
        // on mService.
        inAppBilling();

        purchase_listView = findViewById(R.id.purchase_listView);
        purchase_onratus = findViewById(R.id.purchase_onratus);
        purchase_onKb = findViewById(R.id.purchase_onKb);
        purchase_bottomNavigationView = findViewById(R.id.purchase_bottomNavigationView);
        purchase_bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        // The first child of BottomNavigationView is its menu view, which holds one child per menu
        // item.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) purchase_bottomNavigationView.getChildAt(0);
        // check if Screen Width is equal or greater than 600dp
        if (getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            // loop through menu items
            for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
                // Each item's icon view is resized to 27dp square; for example, at a display
                // density of 2.0, 27dp becomes 54 pixels.
                View iconView = bottomNavigationMenuView.getChildAt(i).findViewById(R.id.navigation_bar_item_icon_view);
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // icon height of 27dp
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
                // icon width of 27dp
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
                iconView.setLayoutParams(layoutParams);
            }
        }
        Menu menu = purchase_bottomNavigationView.getMenu();
        // Marks the fourth item (index 3) as the current tab for this screen.
        MenuItem menuItem = menu.getItem(3);
        menuItem.setChecked(true);
        purchase_bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                Intent i;
                // Each tab opens its activity in a new task and clears the old one, so this screen
                // is replaced rather than stacked under it.
                switch (menuItem.getItemId()) {
                    case R.id.sticker:
                        i = new Intent(PurchaseItelListActivity.this, StartActivity.class);
                        break;
                    case R.id.recent:
                        i = new Intent(PurchaseItelListActivity.this, RecentActivity.class);
                        break;
                    case R.id.settings:
                        i = new Intent(PurchaseItelListActivity.this, SettingActivity.class);
                        break;
                    case R.id.custom:
                        i = new Intent(PurchaseItelListActivity.this, CustomActivity.class);
                        break;
                    default:
                        i = null;
                        break;
                }
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Returning false leaves the selection highlight on the fourth item while the new
                // screen starts.
                return false;
            }
        });

        purchase_bottomNavigationView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem menuItem) {
                // Reselecting a tab does nothing
            }
        });

        // Shown with empty texts and then given a custom layout on a transparent background.
        // Because it is not cancelable, it stays up until loadpurchasedata dismisses it.
        purchase_pDialog = ProgressDialog.show(purchase_Context, "", "");
        purchase_pDialog.setCancelable(false);
        purchase_pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        purchase_pDialog.getWindow().setContentView(R.layout.purchase_progressbar);
        purchase_pDialog.show();

        // onResume also calls loadpurchasedata, so on first start the list is built twice.
        loadpurchasedata();

        purchase_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index i indexes purchaseItemArrayList directly because the adapter was
                // built over that list. A Catprice of "Purchased" marks an owned row; any other
                // value is the price shown.
                String catcode = String.valueOf(purchaseItemArrayList.get(i).get("Catcode"));
                String catecost = String.valueOf(purchaseItemArrayList.get(i).get("Catprice"));
                if (catecost.equalsIgnoreCase("Purchased")) {
                    view.setEnabled(false);
                } else if (catcode.equals("All PACK")) {
                    Intent intent;

                    String caticon = Uri.parse("android.resource://" + getPackageName() + "/" + R.mipmap.ic_launcher).toString();

                    intent = new Intent(purchase_Context, InappPurchaseActivity.class);
                    intent.putExtra("catcode", "All PACK");
                    intent.putExtra("caticon", caticon);
                    intent.putExtra("catid", "0");
                    intent.putExtra("catname", "All Galleries Pack");
                    intent.putExtra("packcode", "allpack");
                    intent.putExtra("packprice", "9.99");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ((Activity) purchase_Context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    Intent intent;

                    // Refills the static categoryarraylist with the categories whose code equals
                    // catcode, and the extras come from the first match. Index 0 exists only when
                    // categorydata still holds that code, which is the case for rows built from
                    // the same data.
                    purchase_getCategoryDetails(catcode);

                    intent = new Intent(purchase_Context, InappPurchaseActivity.class);
                    intent.putExtra("catcode", String.valueOf(categoryarraylist.get(0).get("sub_Catcode")));
                    intent.putExtra("caticon", String.valueOf(categoryarraylist.get(0).get("sub_Caticon")));
                    intent.putExtra("catid", String.valueOf(categoryarraylist.get(0).get("sub_Catid")));
                    intent.putExtra("catname", String.valueOf(categoryarraylist.get(0).get("sub_Catname")));
                    intent.putExtra("packcode", String.valueOf(categoryarraylist.get(0).get("sub_Packcode")));
                    intent.putExtra("packprice", String.valueOf(categoryarraylist.get(0).get("sub_Packprice")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ((Activity) purchase_Context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });

        purchase_onKb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity((new Intent(PurchaseItelListActivity.this, SelectKbActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        purchase_onratus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity((new Intent(PurchaseItelListActivity.this, ExitActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, so a pack bought in InappPurchaseActivity shows
        // "Purchased" after the user comes back.
        loadpurchasedata();
    }

    /**
     * Schedules a 1 ms poll on a Handler bound to the calling thread's looper. While mService is
     * null, the poll reposts itself. Once the service is bound, the poll queries owned items,
     * reads them back from Hawk, rebuilds the rows and installs a fresh adapter. The progress
     * dialog is dismissed in both branches, whenever it is showing.
     */
    private void loadpurchasedata() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mService != null) {
                    purchase_getPurchaseCatcode();
                    ArrayList<String> purchaseItemCatcodeArrayList = new ArrayList<>();
                    // Reads back the list that purchase_getPurchaseCatcode just stored. If Hawk
                    // holds nothing, the empty list stays and every row shows its price.
                    if (Hawk.get("PURCHASECATECODE") != null) {
                        purchaseItemCatcodeArrayList = Hawk.get("PURCHASECATECODE");
                    }
                    purchase_getUnlockCatDetails(purchaseItemCatcodeArrayList);
                    PurchaseAdapter purchaseAdapter = new PurchaseAdapter(purchase_Context, purchaseItemArrayList, R.layout.adapter_purchase, new String[]{"Caticon", "Catname", "Catprice", "Packcode", "Catcode", "ShortDesc"}, new int[]{R.id.item_img, R.id.item_allpackdes, R.id.item_allprice, R.id.item_short_des});
                    purchase_listView.setAdapter(purchaseAdapter);
                    purchaseAdapter.notifyDataSetChanged();
                    if (purchase_pDialog.isShowing()) {
                        purchase_pDialog.dismiss();
                    }
                } else {
                    // retry until the billing service is bound
                    handler.postDelayed(this, 1);
                    if (purchase_pDialog.isShowing()) {
                        purchase_pDialog.dismiss();
                    }
                }
            }
        }, 1);
    }

    /**
     * Static lookup that reloads categorydata from Hawk and copies each Categorydata whose catcode
     * equals parentcatcode into a map with "sub_"-prefixed keys; the Emojis value is stored as it
     * is. The returned list is the shared static categoryarraylist, so the next call overwrites
     * what an earlier caller holds. When categorydata is empty, the list is not cleared and keeps
     * its previous contents.
     */
    public static ArrayList<HashMap<String, Object>> purchase_getCategoryDetails(String parentcatcode) {
        purchase_MainData_ArrayList = Hawk.get("categorydata");
        if (purchase_MainData_ArrayList.size() != 0) {
            categoryarraylist.clear();
            for (int j = 0; j < purchase_MainData_ArrayList.size(); j++) {
                // Objects.equals exists from API 19 (KITKAT). On older versions no row matches,
                // and the list is left cleared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (Objects.equals(parentcatcode, purchase_MainData_ArrayList.get(j).getCatcode())) {
                        categoryhashmap = new HashMap<String, Object>();
                        categoryhashmap.put("sub_Catcode", purchase_MainData_ArrayList.get(j).getCatcode().toString());
                        categoryhashmap.put("sub_Caticon", purchase_MainData_ArrayList.get(j).getCaticon().toString());
                        categoryhashmap.put("sub_Catid", purchase_MainData_ArrayList.get(j).getCatid().toString());
                        categoryhashmap.put("sub_Catname", purchase_MainData_ArrayList.get(j).getCatname().toString());
                        categoryhashmap.put("sub_Packcode", purchase_MainData_ArrayList.get(j).getPackcode().toString());
                        categoryhashmap.put("sub_Packprice", purchase_MainData_ArrayList.get(j).getPackprice().toString());
                        categoryhashmap.put("sub_Emojis", purchase_MainData_ArrayList.get(j).getEmojis());
                        categoryarraylist.add(categoryhashmap);
                    }
                }
            }
        }
        return categoryarraylist;
    }

    /**
     * Empties the payload list, then asks Play billing for owned items only when online and bound,
     * using API version 3, type "inapp" and no continuation token. A RESPONSE_CODE other than 0
     * adds nothing. When offline, a toast is shown; when unbound, a non-cancelable error dialog
     * appears that closes from its button. In every case the list, possibly empty, is written to
     * Hawk "PURCHASECATECODE" and returned.
     */
    public ArrayList<String> purchase_getPurchaseCatcode() {
        purchaseItemCatcode_ArrayList.clear();
        if (Utils.isConnectingToInternet(purchase_Context)) {
            if (mService != null) {
                try {
                    Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
                    int response = ownedItems.getInt("RESPONSE_CODE");
                    if (response == 0) {
                        ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                        if (ownedSkus.size() != 0) {
                            for (int i = 0; i < ownedSkus.size(); ++i) {
                                String jsonPurchaseInfo = ownedSkus.get(i);
                                // Each entry is a JSON purchase record. A parse failure, or an
                                // entry without "developerPayload", ends the loop at that entry;
                                // payloads already added are kept and still saved.
                                JSONObject object = new JSONObject(jsonPurchaseInfo);
                                purchaseDeveloperPayload = object.getString("developerPayload");
                                purchaseItemCatcode_ArrayList.add(purchaseDeveloperPayload);
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                final Dialog dialog = new Dialog(purchase_Context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_purchase_error);

                TextView tverror = dialog.findViewById(R.id.tverror);
                tverror.setText("Error");

                TextView errordes = dialog.findViewById(R.id.errordes);
                errordes.setText("Service Not connected..!!");

                Button tryerror = dialog.findViewById(R.id.tryerror);
                tryerror.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        } else {
            Toast.makeText(purchase_Context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Stored even when empty, so a load while offline replaces any earlier saved payloads and
        // every row then shows as unpurchased.
        Hawk.put("PURCHASECATECODE", purchaseItemCatcode_ArrayList);
        return purchaseItemCatcode_ArrayList;
    }

    /**
     * Builds the display rows: first the all-pack row, then one row for each category whose code
     * is not "free". For example, payloads ["animals"] with categories free, animals and food give
     * three rows: All PACK at its price, animals as "Purchased", and food at its price. Payloads
     * containing "All PACK" mark every row "Purchased".
     */
    public ArrayList<HashMap<String, Object>> purchase_getUnlockCatDetails(ArrayList<String> purchaseItemCatcode_ArrayList) {
        purchaseItemArrayList.clear();
        String catpath = Uri.parse("android.resource://" + getPackageName() + "/" + R.mipmap.ic_launcher).toString();
        unPurchase_HashMap = new HashMap<String, Object>();
        unPurchase_HashMap.put("Catcode", "All PACK");
        unPurchase_HashMap.put("Catname", "All Galleries Pack");
        unPurchase_HashMap.put("Packcode", "allpack");
        unPurchase_HashMap.put("Caticon", catpath);
        unPurchase_HashMap.put("ShortDesc", "Best Value \uD83D\uDC4D");
        // The all-pack price is fixed here and matches the packprice extra that the click handler
        // sends for that row.
        if (!purchaseItemCatcode_ArrayList.contains("All PACK")) {
            unPurchase_HashMap.put("Catprice", "\u0024" + " " + "9.99");
        } else {
            unPurchase_HashMap.put("Catprice", "Purchased");
        }
        purchaseItemArrayList.add(unPurchase_HashMap);

        purchase_MainData_ArrayList = Hawk.get("categorydata");
        // With an empty category list, only the all-pack row remains.
        if (purchase_MainData_ArrayList.size() != 0) {
            for (int i = 0; i < purchase_MainData_ArrayList.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Categories coded "free" need no purchase, so they get no row.
                    if (!purchase_MainData_ArrayList.get(i).getCatcode().equals("free")) {
                        unPurchase_HashMap = new HashMap<String, Object>();
                        unPurchase_HashMap.put("Catcode", purchase_MainData_ArrayList.get(i).getCatcode().toString());
                        unPurchase_HashMap.put("Catname", purchase_MainData_ArrayList.get(i).getCatname().toString());
                        unPurchase_HashMap.put("Packcode", purchase_MainData_ArrayList.get(i).getPackcode().toString());
                        unPurchase_HashMap.put("Caticon", purchase_MainData_ArrayList.get(i).getCaticon().toString());
                        unPurchase_HashMap.put("ShortDesc", "");
                        // Owning the all-pack takes precedence over the per-category check, so
                        // every category shows as purchased.
                        if (purchaseItemCatcode_ArrayList.contains("All PACK")) {
                            unPurchase_HashMap.put("Catprice", "Purchased");
                        } else if (!purchaseItemCatcode_ArrayList.contains(purchase_MainData_ArrayList.get(i).getCatcode().toString())) {
                            unPurchase_HashMap.put("Catprice", "\u0024" + " " + purchase_MainData_ArrayList.get(i).getPackprice().toString());
                        } else {
                            unPurchase_HashMap.put("Catprice", "Purchased");
                        }
                        purchaseItemArrayList.add(unPurchase_HashMap);
                    }
                }
            }
        }
        return purchaseItemArrayList;
    }

    /**
     * Passed to queryInventoryAsync once setup succeeds.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            // the inventory result is not used
            if (result.isFailure()) {
            }
        }
    };

    /**
     * Creates IabHelper with the license key and debug logging on, then starts asynchronous setup.
     * If setup fails, it returns without any further action. If it succeeds, the inventory query
     * starts; an IabAsyncInProgressException, thrown when another async operation is running, is
     * only logged.
     */
    private void inAppBilling() {
        mHelper = new IabHelper(purchase_Context, LICENSE_KEY);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    return;
                }

                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Disposes mHelper and unbinds the service only when Utils reports a connection at destroy
     * time; otherwise both are left as they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Utils.isConnectingToInternet(purchase_Context)) {
            if (mHelper != null) {
                try {
                    mHelper.dispose();
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }
            mHelper = null;
            unbindService(mServiceConn);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the result belongs to IabHelper's purchase flow;
        // every other result goes to the superclass.
        if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, ExitActivity is started with CLEAR_TOP and this
        // activity is finished.
        super.onBackPressed();
        Intent i = new Intent(PurchaseItelListActivity.this, ExitActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
