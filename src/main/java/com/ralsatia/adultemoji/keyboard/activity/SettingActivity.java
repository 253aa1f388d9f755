/*
 * Runs the keyboard app's settings screen. Each row is wired to an action: opening the system
 * input method settings or the keyboard picker, help and policy pages, store links, sharing, email
 * contact, restoring purchases, and clearing cached emoji data. onCreate starts a background
 * request for remote settings. Its flags, stored in Hawk, decide in onPostExecute which rows show
 * and whether a new-version dialog appears. The activity binds to the Play in-app billing service,
 * and mService stays null until the connection callback fires. Restore and getPurchaseItemsList
 * both depend on it, writing owned packs to the PurchaseRecord preferences or to a list saved in
 * Hawk under PURCHASEITEMS.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import am.appwise.components.ni.NoInternetDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.createkeyboard.activity.SelectKbActivity;
import com.ralsatia.adultemoji.keyboard.StartActivity;
import com.ralsatia.adultemoji.keyboard.extra.HttpHandler;
import com.ralsatia.adultemoji.keyboard.extra.ImageLoader;
import com.ralsatia.adultemoji.keyboard.extra.Utils;
import com.ralsatia.adultemoji.keyboard.model.Categorydata;
import com.ralsatia.adultemoji.keyboard.model.MoreApps;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fifth tab of the bottom navigation bar; the other tabs are reached by launching their own
 * activities in a fresh task rather than by swapping fragments.
 */
public class SettingActivity extends AppCompatActivity {

    LinearLayout update_border;
    LinearLayout moreapp_border;
    LinearLayout ll_divider;
    TextView tv_kb_selection;
    RelativeLayout smartrel;
    LinearLayout moreapplly, ll_update, ll_restore_purchase, ll_enablekeyboard, ll_kb_select, ll_faq, ll_rateus, ll_contactus, ll_share, purchaselly, rl_policy;
    TextView tv_kb_onoff;
    /**
     * Set to this activity in onCreate; listeners and dialogs use it wherever a Context is needed,
     * and some listeners cast it back to Activity to call overridePendingTransition.
     */
    Context context_settings;
    private ImageView setting_iv_info, setting_onratus;
    /**
     * Filled only by AppControlCall.doInBackground and then stored in Hawk under moreapps; entries
     * are appended, and one task runs per onCreate.
     */
    private List<MoreApps> moreAppsArrayList = new ArrayList<>();

    //checkMyPurchase
    IInAppBillingService mService;
    /**
     * Set during restore from the PurchaseRecord value just written, so after any restored entry
     * it holds true.
     */
    public static boolean setting_is_smiley_purchase = false;
    HashMap<String, Object> hashmap_purchase_cat;
    /**
     * Rebuilt from empty on each getPurchaseItemsList call; every element is a map with the keys
     * Catcode, Catname, Packcode and Caticon, copied from a Categorydata entry.
     */
    public ArrayList<HashMap<String, Object>> arraylist_hashmap_purchase = new ArrayList<>();
    private ArrayList<Categorydata> arraylist_setting_maindata = new ArrayList<>();
    private static ArrayList<Categorydata> arraylist_purchase_smiley = new ArrayList<>();
    /**
     * Holds the category codes returned by InappPurchaseActivity.getcatcode() when a restored
     * purchase carries the All PACK payload.
     */
    ArrayList<String> arraylist_st_cat_code;
    /**
     * Static, so it is shared by all instances; onCreate reassigns it and setting_pref to the
     * PurchaseRecord file each time the screen is created.
     */
    private static SharedPreferences.Editor setting_editor;
    private static SharedPreferences setting_pref;

    ImageLoader imageLoader;
    /**
     * Device and app details placed in the contact email; st_appvesrion is a fixed string, and
     * onPostExecute compares the server version against the same literal.
     */
    String st_allsku, st_androidversion, st_appvesrion, st_devicemodel, st_appname, st_Country;
    private BottomNavigationView setting_bottomNavigationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        context_settings = SettingActivity.this;
        NoInternetDialog noInternetDialog = new NoInternetDialog.Builder(this).build();

        // Started before any view is looked up. This works because onPostExecute, which touches
        // the views, is posted to the main thread and cannot run until onCreate has returned.
        AppControlCall appControlCall = new AppControlCall();
        appControlCall.execute();

        //checkMyPurchase
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the bind intent explicit, which bindService requires on
        // Android 5.0 and later.
        serviceIntent.setPackage("com.android.vending");
        try {
            // Binding is asynchronous, so mService is still null when onCreate ends. If binding
            // throws, the trace is printed and mService stays null for the life of the screen.
            bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // PurchaseRecord maps each purchased category code or payload string to true; restore
        // writes to it through setting_editor.
        setting_pref = this.getSharedPreferences("PurchaseRecord", MODE_PRIVATE);
        setting_editor = setting_pref.edit();

        smartrel = findViewById(R.id.smartrel);
        tv_kb_selection = findViewById(R.id.smarttext);
        tv_kb_onoff = findViewById(R.id.keyonoff);
        ll_enablekeyboard = findViewById(R.id.keyimg);
        ll_kb_select = findViewById(R.id.selectkblly);
        setting_iv_info = findViewById(R.id.setting_iv_info);
        setting_onratus = findViewById(R.id.setting_onratus);
        moreapplly = findViewById(R.id.moreapplly);
        ll_update = findViewById(R.id.updatelly);
        ll_rateus = findViewById(R.id.ratus_ll);
        ll_contactus = findViewById(R.id.contact_ll);
        ll_share = findViewById(R.id.share_ll);
        ll_faq = findViewById(R.id.faq_ll);
        rl_policy = findViewById(R.id.rl_policy);
        purchaselly = findViewById(R.id.purchaselly);
        ll_restore_purchase = findViewById(R.id.restore_purchase_ll);
        update_border = findViewById(R.id.update_border);
        moreapp_border = findViewById(R.id.moreapp_border);
        ll_divider = findViewById(R.id.ll_divider);
        imageLoader = new ImageLoader(context_settings);
        st_devicemodel = Build.MODEL;
        st_androidversion = Build.VERSION.RELEASE;
        st_appvesrion = "1.0.0";
        st_appname = getString(R.string.app_fullname);
        TelephonyManager telemamager = (TelephonyManager) context_settings.getSystemService(Context.TELEPHONY_SERVICE);
        // The network country code may be empty or, on some devices, null; contact_us handles null
        // by using an empty string and uppercases any value it gets.
        st_Country = telemamager.getNetworkCountryIso();

        setting_bottomNavigationView = findViewById(R.id.setting_navigation);
        setting_bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        BottomNavigationMenuView setting_menuView = (BottomNavigationMenuView) setting_bottomNavigationView.getChildAt(0);
        int setting_smallestWidth = getResources().getConfiguration().smallestScreenWidthDp;
        // 600dp smallest width is the usual tablet threshold; on smaller screens the icons keep
        // their default size.
        if (setting_smallestWidth >= 600) {

            for (int i = 0; i < setting_menuView.getChildCount(); i++) {

                final View iconView = setting_menuView.getChildAt(i).findViewById(R.id.navigation_bar_item_icon_view);
                final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // set your height here
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
                // set your width here
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
                iconView.setLayoutParams(layoutParams);
            }
        }

        // Index 4 is the fifth menu item, this screen's tab; the menu must hold at least five
        // items or getItem throws.
        setting_bottomNavigationView.getMenu().getItem(4).setChecked(true);
        setting_bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                Class<?> fragmentClass;
                // Maps the tapped tab to the activity that shows it; the settings tab itself is
                // not listed, so it falls to the default branch.
                switch (item.getItemId()) {

                    case R.id.recent:
                        fragmentClass = RecentActivity.class;
                        break;
                    case R.id.custom:
                        fragmentClass = CustomActivity.class;
                        break;
                    case R.id.sticker:
                        fragmentClass = StartActivity.class;
                        break;
                    case R.id.purchase:
                        fragmentClass = PurchaseItelListActivity.class;
                        break;
                    default:
                        fragmentClass = null;
                        break;
                }
                Intent intent1 = new Intent(SettingActivity.this, fragmentClass);
                // NEW_TASK with CLEAR_TASK replaces the whole task with the chosen tab, so
                // switching tabs never builds up a back stack of screens.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Returning false leaves the highlight on the settings tab; the screen is replaced
                // by the new task anyway.
                return false;
            }
        });
        //SingleNavigationListener
        setting_bottomNavigationView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.recent:
                        break;
                    case R.id.custom:
                        break;
                    case R.id.sticker:
                        break;
                    case R.id.purchase:
                        break;
                }
            }
        });


        setting_iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info icon opens the keyboard selection screen from the create-keyboard
                // package.
                Intent intent = new Intent(context_settings, SelectKbActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        setting_onratus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rating icon opens ExitActivity, the same screen that back navigation leads
                // to.
                Intent intent = new Intent(context_settings, ExitActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        ll_enablekeyboard.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant", "RestrictedApi"})
            @Override
            public void onClick(View view) {
                // Builds and stores the purchased pack list, and loads the free pack data, before
                // the user leaves for the system settings.
                getPurchaseItemsList();
                InappPurchaseActivity.keyboardallemojisjsondata("free");
                // The label reflects whether the keyboard was enabled before the settings screen
                // opens; onResume recomputes it when the user returns, since no result handler
                // reads request code 0.
                boolean isInputEnable = isInputEnabled();
                if (isInputEnable) {
                    tv_kb_onoff.setText("ON");
                    tv_kb_onoff.setTextColor(getResources().getColor(R.color.activekey));
                    startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                    ll_kb_select.setVisibility(View.VISIBLE);
                    ll_divider.setVisibility(View.VISIBLE);
                    // Called a second time when the keyboard is already enabled, so the list and
                    // Hawk entry are rebuilt again; the first call's result is replaced because
                    // the method clears the list at its start.
                    getPurchaseItemsList();
                } else {
                    tv_kb_onoff.setText("OFF");
                    tv_kb_onoff.setTextColor(getResources().getColor(R.color.inactivekey));
                    startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                    ll_kb_select.setVisibility(View.GONE);
                    ll_divider.setVisibility(View.GONE);
                }
            }
        });

        ll_kb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Opens the system dialog for switching the active keyboard; this row is shown
                // only while this app's keyboard is enabled.
                imeManager.showInputMethodPicker();
            }
        });

        ll_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context_settings, WebsiteActivity.class);
                // WebsiteActivity receives the page under the key LINK_FAQ here and LINK_Privacy
                // for the policy row, so the extra key tells it which page was asked for.
                intent.putExtra("LINK_FAQ", "https://sites.example/view/app-help/android-faq");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        rl_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_policy = new Intent(context_settings, WebsiteActivity.class);
                intent_policy.putExtra("LINK_Privacy", "https://sites.example/view/app-help/privacy-policy");
                intent_policy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_policy);
            }
        });

        ll_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme opens the store app directly. NO_HISTORY, NEW_DOCUMENT and
                // MULTIPLE_TASK keep the store page out of this app's back stack.
                Intent intent_rateus = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                intent_rateus.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent_rateus);
                } catch (ActivityNotFoundException e) {
                    // Reached only when no app handles the market scheme; the same listing then
                    // opens over http in whatever browser handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        ll_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contact_us();
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent_share = new Intent(Intent.ACTION_SEND);
                    intent_share.setType("text/plain");
                    intent_share.putExtra(Intent.EXTRA_SUBJECT, st_appname);
                    String shareMessage = "\nHey,Download this amazing App from PlayStore.\n";
                    // Appends the store listing address for this package, so the shared text
                    // always points at the installed app's own id.
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    intent_share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // The chooser lets the user pick the sharing app; any exception is shown as a
                    // long toast with its message.
                    startActivity(Intent.createChooser(intent_share, "Share Application Link"));
                } catch (Exception e) {
                    Toast.makeText(context_settings, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        purchaselly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context_settings, PurchaseItelListActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                ((Activity) context_settings).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        ll_restore_purchase.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // Checks run in order: connectivity first, then whether the billing service is
                // bound, and only then the purchase query; each failure shows its own error
                // dialog.
                if (Utils.isConnectingToInternet(context_settings)) {

                    if (mService != null) {
                        try {
                            // Version 3 of the billing API for one-time "inapp" products; a null
                            // continuation token asks for the first page of owned purchases.
                            Bundle products = mService.getPurchases(3, getPackageName(), "inapp", null);
                            int reponse = products.getInt("RESPONSE_CODE");

                            // RESPONSE_CODE 0 means success; any other code leaves the click with
                            // no dialog and no change.
                            if (reponse == 0) {

                                // Each entry is a purchase record in JSON text, parsed below to
                                // read the payload that was attached when the item was bought.
                                ArrayList<String> ownedSkus = products.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                                if (ownedSkus.size() != 0) {

                                    int iownedskulist = 0;
                                    for (String ownedSku : ownedSkus) {
                                        String purchasedata = "" + ownedSku;

                                        JSONObject obj = new JSONObject(purchasedata);
                                        // getString throws JSONException when developerPayload is
                                        // absent. The catch below then ends the whole loop, while
                                        // preferences already committed for earlier entries stay
                                        // written.
                                        String payload = obj.getString("developerPayload");

                                        if (payload != null) {

                                            // The All PACK payload grants every category code from
                                            // InappPurchaseActivity.getcatcode(); any other
                                            // payload is stored as a single key.
                                            if (payload.equals("All PACK")) {

                                                arraylist_st_cat_code = InappPurchaseActivity.getcatcode();

                                                for (int zz = 0; zz < arraylist_st_cat_code.size(); zz++) {
                                                    // commit writes synchronously for each code, so
                                                    // every flag is on disk before the success dialog
                                                    // shows.
                                                    setting_editor.putBoolean(arraylist_st_cat_code.get(zz).toString(), true);
                                                    setting_editor.commit();

                                                    setting_is_smiley_purchase = setting_pref.getBoolean(arraylist_st_cat_code.get(zz).toString(), true);
                                                }
                                            } else {
                                                setting_editor.putBoolean(payload, true);
                                                setting_editor.commit();

                                                setting_is_smiley_purchase = setting_pref.getBoolean(payload, true);
                                            }

                                            // Counts entries that were restored, so the success
                                            // dialog below appears only when at least one entry
                                            // was handled; with two owned entries the count ends
                                            // at 2.
                                            iownedskulist++;
                                        } else {


                                            final Dialog d_dia_puchase_error = new Dialog(context_settings);
                                            d_dia_puchase_error.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            d_dia_puchase_error.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            d_dia_puchase_error.setCancelable(false);
                                            d_dia_puchase_error.setContentView(R.layout.dialog_purchase_error);

                                            TextView tv_error = d_dia_puchase_error.findViewById(R.id.tverror);
                                            TextView tv_errordes = d_dia_puchase_error.findViewById(R.id.errordes);
                                            tv_error.setText("Error");
                                            tv_errordes.setText("Error Purchase payload.");

                                            Button btn_cancel = d_dia_puchase_error.findViewById(R.id.tryerror);
                                            btn_cancel.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    d_dia_puchase_error.cancel();
                                                }
                                            });
                                            d_dia_puchase_error.show();
                                        }

                                    }

                                    // A non-zero count means at least one payload was written to
                                    // PurchaseRecord.
                                    if (iownedskulist != 0) {

                                        final Dialog d_dia_puchase_error = new Dialog(context_settings);
                                        d_dia_puchase_error.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        d_dia_puchase_error.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        d_dia_puchase_error.setCancelable(false);
                                        d_dia_puchase_error.setContentView(R.layout.dialog_purchase_success);

                                        TextView tv_error = d_dia_puchase_error.findViewById(R.id.tvsu);
                                        TextView tv_errordes = d_dia_puchase_error.findViewById(R.id.successdes);
                                        tv_error.setText("Successfully Purchased!");
                                        tv_errordes.setText("Your previously purchase has been restored successfully!");

                                        Button btn_cancel = d_dia_puchase_error.findViewById(R.id.thankyou);
                                        btn_cancel.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                d_dia_puchase_error.cancel();
                                            }
                                        });
                                        d_dia_puchase_error.show();
                                    }
                                } else {

                                    // No owned purchases at all: instead of an error, the dialog
                                    // invites the user to buy packs.
                                    final Dialog d_dia_puchase_error = new Dialog(context_settings);
                                    d_dia_puchase_error.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    d_dia_puchase_error.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    d_dia_puchase_error.setCancelable(false);
                                    d_dia_puchase_error.setContentView(R.layout.dialog_purchase_error);


                                    TextView tv_error = d_dia_puchase_error.findViewById(R.id.tverror);
                                    TextView tv_errordes = d_dia_puchase_error.findViewById(R.id.errordes);

                                    tv_error.setText("Discover Purchase!");
                                    tv_errordes.setText("You can purchase for your favourite emoji packs and manage them in Google Play Store account.");

                                    Button btn_cancel = d_dia_puchase_error.findViewById(R.id.tryerror);

                                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            d_dia_puchase_error.cancel();
                                        }
                                    });

                                    d_dia_puchase_error.show();
                                }

                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {

                        // Shown when the restore row is tapped before onServiceConnected has run
                        // or after the service disconnected.
                        final Dialog d_dia_puchase_error = new Dialog(context_settings);
                        d_dia_puchase_error.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d_dia_puchase_error.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        d_dia_puchase_error.setCancelable(false);
                        d_dia_puchase_error.setContentView(R.layout.dialog_purchase_error);

                        TextView tv_error = d_dia_puchase_error.findViewById(R.id.tverror);
                        TextView tv_errordes = d_dia_puchase_error.findViewById(R.id.errordes);
                        tv_error.setText("Error");
                        tv_errordes.setText("Service Not connected..!!");

                        Button btn_cancel = d_dia_puchase_error.findViewById(R.id.tryerror);
                        btn_cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                d_dia_puchase_error.cancel();
                            }
                        });
                        d_dia_puchase_error.show();
                    }
                } else {
                    // No connection: the billing query is skipped and nothing in PurchaseRecord
                    // changes.
                    final Dialog d_dia_puchase_error = new Dialog(context_settings);
                    d_dia_puchase_error.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d_dia_puchase_error.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    d_dia_puchase_error.setCancelable(false);
                    d_dia_puchase_error.setContentView(R.layout.dialog_purchase_error);

                    TextView tv_error = d_dia_puchase_error.findViewById(R.id.tverror);
                    TextView tv_errordes = d_dia_puchase_error.findViewById(R.id.errordes);
                    tv_error.setText("Error");
                    tv_errordes.setText("No Internet connection..!");

                    Button btn_cancel = d_dia_puchase_error.findViewById(R.id.tryerror);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            d_dia_puchase_error.cancel();
                        }
                    });
                    d_dia_puchase_error.show();
                }
            }
        });

        moreapplly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag comes from the remote settings as an Integer. 1 opens the in-app list
                // of other apps, 2 opens a store search, and any other value, including null
                // before the request finishes, makes the tap do nothing.
                if (Objects.equals(Hawk.get("updatemoreApp"), 1)) {
                    Intent intent = new Intent(context_settings, OtherAppsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ((Activity) context_settings).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (Objects.equals(Hawk.get("updatemoreApp"), 2)) {
                    // Store search through the market scheme first, falling back to an http
                    // address when no app handles it.
                    Intent intent_moreapp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher"));
                    intent_moreapp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(intent_moreapp);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=Sample Publisher")));
                    }
                }
            }
        });

        ll_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog_confirm = new Dialog(context_settings);
                dialog_confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_confirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog_confirm.setContentView(R.layout.dl_delete);


                TextView tv_deletecat = dialog_confirm.findViewById(R.id.delete_tv1);
                tv_deletecat.setText("Confirm Update...");

                TextView tv_delete_cat_name = dialog_confirm.findViewById(R.id.delete_tv2);
                tv_delete_cat_name.setText("Are you sure you want update emojis?");

                Button btn_confirm = dialog_confirm.findViewById(R.id.dl_btn_confirm);
                btn_confirm.setText("Yes");
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the cached category list and related visuals so they are fetched
                        // again; getPurchaseItemsList reads categorydata, so that key must be
                        // filled again before it runs.
                        Hawk.delete("categorydata");
                        Hawk.delete("gradient");
                        Hawk.delete("bgimage");
                        Hawk.delete("LiveDataUpdate");
                        // Clears downloaded images so old pack icons are not shown in place of
                        // refreshed ones.
                        imageLoader.clearCache();
                        dialog_confirm.dismiss();

                        // Not declared final but never reassigned, so the inner click listener may
                        // still capture it.
                        Dialog dialog_update = new Dialog(context_settings);
                        dialog_update.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_update.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog_update.setCancelable(false);
                        dialog_update.setContentView(R.layout.dialog_purchase_success);

                        TextView tv_error = dialog_update.findViewById(R.id.tvsu);
                        TextView tv_errordes = dialog_update.findViewById(R.id.successdes);
                        tv_error.setText("Update Successfully!");
                        tv_errordes.setText("You’ve An Updated List Of Emoji Packs! " +
                                "You Can See The Reflection In Your App Dashboard and Within App Category Pack! ");

                        Button btn_cancel = dialog_update.findViewById(R.id.thankyou);
                        btn_cancel.setText("Ok");
                        btn_cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog_update.cancel();
                            }
                        });
                        dialog_update.show();
                    }
                });
                // The cancel control in dl_delete is a TextView, not a Button; only its label and
                // action are changed here.
                TextView btn_later = dialog_confirm.findViewById(R.id.dl_btn_cancel);
                btn_later.setText("No");
                btn_later.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_confirm.dismiss();
                    }
                });

                dialog_confirm.show();
            }
        });
    }

    /**
     * Reports whether any enabled input method belongs to this app. Input method ids take the form
     * package/class, so a contains match on the package name finds the app's keyboard. For
     * example, an id made of this package plus a service class name matches, while other
     * keyboards' ids do not; with no match the method returns false.
     */
    private boolean isInputEnabled() {
        InputMethodManager ime = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> listInputMethods = ime.getEnabledInputMethodList();
        boolean isInputEnabled = false;
        for (int i = 0, size = listInputMethods.size(); i < size; i++) {
            if (listInputMethods.get(i).getId().contains(getPackageName())) {
                isInputEnabled = true;
            }
        }

        return isInputEnabled;
    }


    //checkMyPurchase
    ServiceConnection mServiceConn = new ServiceConnection() {
        // Clears the proxy when the service connection drops, so later taps show the not-connected
        // dialog instead of calling a dead binder.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the billing interface; from here on restore and
            // getPurchaseItemsList can query purchases.
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    /**
     * Builds the list of packs the user may use: the first category whose code is "free", plus
     * each category matched by an owned purchase. It loads each listed category's emoji data when
     * Hawk has nothing stored under its code. The result is saved in Hawk under PURCHASEITEMS and
     * returned. When offline or unbound, the saved list is empty.
     */
    public ArrayList<HashMap<String, Object>> getPurchaseItemsList() {

        // Cleared first so repeated calls replace the previous result instead of appending to it.
        arraylist_hashmap_purchase.clear();

        if (Utils.isConnectingToInternet(context_settings)) {
            if (mService != null) {
                try {
                    // Same query as restore, but this method reads the product id list rather than
                    // the purchase JSON.
                    Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
                    int response = ownedItems.getInt("RESPONSE_CODE");

                    if (response == 0) {
                        // Expects the category list to be cached in Hawk; an unchecked cast is
                        // used because Hawk returns the stored object untyped.
                        arraylist_setting_maindata = (ArrayList<Categorydata>) Hawk.get("categorydata");
                        // Free emoji pack
                        if(arraylist_setting_maindata.size() != 0) {
                            for (int j = 0; j < arraylist_setting_maindata.size(); j++) {

                                // java.util.Objects needs API 19 (KitKat), so the comparison runs
                                // only on that level or later.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    // Only the first category with code "free" is added; the break
                                    // stops the scan so later free entries are ignored.
                                    if (java.util.Objects.equals(arraylist_setting_maindata.get(j).getCatcode(), "free")) {

                                        hashmap_purchase_cat = new HashMap<>();
                                        hashmap_purchase_cat.put("Catcode", arraylist_setting_maindata.get(j).getCatcode().toString());
                                        hashmap_purchase_cat.put("Catname", arraylist_setting_maindata.get(j).getCatname().toString());
                                        hashmap_purchase_cat.put("Packcode", arraylist_setting_maindata.get(j).getPackcode().toString());
                                        hashmap_purchase_cat.put("Caticon", arraylist_setting_maindata.get(j).getCaticon().toString());
                                        arraylist_hashmap_purchase.add(hashmap_purchase_cat);

                                        // A null Hawk entry under the category code means that
                                        // pack's emoji data has not been loaded yet, so it is
                                        // fetched now.
                                        if ((Hawk.get(arraylist_setting_maindata.get(j).getCatcode().toString()) == null)) {
                                            InappPurchaseActivity.keyboardallemojisjsondata(arraylist_setting_maindata.get(j).getCatcode().toString());
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        // GET LIST OF ALL PURCHASED ITEMS
                        ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                        // Each element is a product id; its fourth dot-separated part names the
                        // pack.
                        if (purchaseDataList.size() != 0) {
                            for (int a = 0; a < purchaseDataList.size(); a++) {

                                // the pack code is the fourth dot-separated part of the SKU
                                String temp_st = purchaseDataList.get(a).toString();
                                // Tokenizes on dots and keeps the fourth token. For an id
                                // a.b.c.pack1 the result is pack1; an id with fewer than four
                                // parts makes nextToken throw NoSuchElementException.
                                StringTokenizer tokens = new StringTokenizer(temp_st, ".");
                                String first = tokens.nextToken();
                                first = tokens.nextToken();
                                first = tokens.nextToken();
                                first = tokens.nextToken();
                                String st_purchase_pack = first;

                                // Reads the category list again for each product id; it is the
                                // same Hawk entry read before the free-pack scan.
                                arraylist_setting_maindata = (ArrayList<Categorydata>) Hawk.get("categorydata");

                                if (arraylist_setting_maindata.size() != 0) {

                                    for (int i = 0; i < arraylist_setting_maindata.size(); i++) {

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            // A pack name of allpack matches every category, and
                                            // any other name matches categories with the same pack
                                            // code. A category matched by two owned ids is added
                                            // twice.
                                            if (java.util.Objects.equals(st_purchase_pack, "allpack") || java.util.Objects.equals(st_purchase_pack, (arraylist_setting_maindata.get(i).getPackcode()))) {

                                                hashmap_purchase_cat = new HashMap<>();
                                                hashmap_purchase_cat.put("Catcode", arraylist_setting_maindata.get(i).getCatcode().toString());
                                                hashmap_purchase_cat.put("Catname", arraylist_setting_maindata.get(i).getCatname().toString());
                                                hashmap_purchase_cat.put("Packcode", arraylist_setting_maindata.get(i).getPackcode().toString());
                                                hashmap_purchase_cat.put("Caticon", arraylist_setting_maindata.get(i).getCaticon().toString());
                                                arraylist_hashmap_purchase.add(hashmap_purchase_cat);

                                                if ((Hawk.get(arraylist_setting_maindata.get(i).getCatcode().toString()) == null)) {
                                                    InappPurchaseActivity.keyboardallemojisjsondata(arraylist_setting_maindata.get(i).getCatcode().toString());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                // Billing service not bound: an error dialog is shown, and an empty list is still
                // stored and returned below.
                final Dialog bd = new Dialog(context_settings);
                bd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                bd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bd.setCancelable(false);
                bd.setContentView(R.layout.dialog_purchase_error);

                TextView tv_error = bd.findViewById(R.id.tverror);
                TextView tv_errordes = bd.findViewById(R.id.errordes);
                tv_error.setText("Error");
                tv_errordes.setText("Service Not connected..!!");

                Button btn_cancel = bd.findViewById(R.id.tryerror);
                btn_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        bd.cancel();
                    }
                });
                bd.show();

            }
        } else {

            // Offline: only a short toast is shown, and the empty list is still saved below,
            // replacing any earlier stored list.
            Toast.makeText(context_settings, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // Runs on every path, so PURCHASEITEMS always reflects this call, even when it found
        // nothing.
        Hawk.put("PURCHASEITEMS", arraylist_hashmap_purchase);
        return arraylist_hashmap_purchase;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ON/OFF label and the picker row are refreshed only while online; offline they keep
        // their previous state.
        if (Utils.isConnectingToInternet(context_settings)) {

            boolean isInputEnable = isInputEnabled();
            // Runs on each return to the screen, so enabling the keyboard in system settings is
            // reflected as soon as the user comes back.
            if (isInputEnable) {
                tv_kb_onoff.setText("ON");
                tv_kb_onoff.setTextColor(getResources().getColor(R.color.activekey));
                ll_kb_select.setVisibility(View.VISIBLE);
                ll_divider.setVisibility(View.VISIBLE);
            } else {
                tv_kb_onoff.setText("OFF");
                tv_kb_onoff.setTextColor(getResources().getColor(R.color.inactivekey));
                ll_kb_select.setVisibility(View.GONE);
                ll_divider.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mServiceConn is assigned at construction and never set to null, so unbindService always
        // runs here.
        if (mServiceConn != null) {
            unbindService(mServiceConn);
        }
    }

    /**
     * Full-screen prompt shown when the server reports a version other than the built-in one; the
     * button opens this app's store listing and both close controls just dismiss.
     */
    private void showUpdateDialog() {
        final Dialog dialog_update = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog_update.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_update.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_update.setContentView(R.layout.dl_update);

        Button btn_allow = dialog_update.findViewById(R.id.btn_allow);
        TextView tv_no = dialog_update.findViewById(R.id.tv_no);
        TextView tv_can_wes = dialog_update.findViewById(R.id.can_wes);
        ImageView iv_close = dialog_update.findViewById(R.id.iv_close_dl_update);
        // Concatenating with an empty string turns the stored value into text for the version
        // label.
        String version = Hawk.get("updateappversion") + "";
        tv_can_wes.setText("New Version Available (" + version + ")");

        btn_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_update = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                // Same flags and fallback as the rating row, plus NEW_TASK.
                intent_update.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent_update);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_update.dismiss();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_update.dismiss();
            }
        });

        dialog_update.show();
    }

    /**
     * Loads remote settings off the main thread. doInBackground stores the flags and the more-apps
     * list in Hawk, and onPostExecute reads them back to show or hide rows and to offer an update.
     */
    @SuppressLint("StaticFieldLeak")
    private class AppControlCall extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            HttpHandler sh = new HttpHandler();

            // Blocks this background thread until the HTTP call returns; a null result is treated
            // as no data, and all Hawk values stay as they were.
            String jsonStr = sh.makeServiceCall("https://api.example/v5/adultcatold/?data=android&key=YOUR_API_KEY");

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray setting = jsonObj.getJSONArray("setting");
                    for (int i = 0; i < setting.length(); i++) {
                        JSONObject c = setting.getJSONObject(i);
                        // The server sends the flags as strings, so they are parsed to int before
                        // storage; Hawk then returns them as Integer for the Objects.equals
                        // checks.
                        int update = Integer.parseInt(c.getString("update"));
                        int keyboard = Integer.parseInt(c.getString("keyboard"));
                        int moreApp = Integer.parseInt(c.getString("moreapp"));
                        String appVersion = c.getString("appversion");
                        // If the setting array holds several entries, each one overwrites these
                        // keys, so the last entry wins.
                        Hawk.put("updatedata", update);
                        Hawk.put("updatekeyboard", keyboard);
                        Hawk.put("updatemoreApp", moreApp);
                        Hawk.put("updateappversion", appVersion);
                        Log.d("Update_MoreApp", "doInBackground: " + moreApp);

                    }
                    // Getting JSON Array node
                    JSONArray moreapp = jsonObj.getJSONArray("moreapp");
                    // Each entry becomes a MoreApps object with its image, link, on/off value,
                    // priority and large image fields copied as strings.
                    for (int i = 0; i < moreapp.length(); i++) {
                        JSONObject d = moreapp.getJSONObject(i);
                        MoreApps moreApps = new MoreApps();
                        moreApps.setImg_url(d.getString("img_url"));
                        moreApps.setApp_url(d.getString("app_url"));
                        moreApps.setApp_on(d.getString("app_on"));
                        moreApps.setPriority(d.getString("priority"));
                        moreApps.setImagelarge(d.getString("imagelarge"));
                        moreAppsArrayList.add(moreApps);

                    }
                    // Saved only when both arrays parsed; a JSONException in either skips this and
                    // leaves the previous moreapps entry in Hawk.
                    Hawk.put("moreapps", moreAppsArrayList);
                } catch (final JSONException e) {

                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Any stored version text other than the built-in "1.0.0" triggers the prompt, so an
            // older version string from the server also shows it.
            if (Hawk.get("updateappversion") != null && !"1.0.0".equals(Hawk.get("updateappversion"))) {
                // onPostExecute already runs on the main thread, so the runnable executes at once.
                SettingActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The finishing check and the swallowed BadTokenException keep the dialog
                        // from being shown on a window that is going away.
                        if (!((Activity) context_settings).isFinishing()) {
                            try {
                                showUpdateDialog();
                            } catch (WindowManager.BadTokenException e) {
                            }
                        }

                    }
                });
            }

            // A flag equal to 0 hides the row and its border. Any other value shows it, including
            // null when the request failed and nothing was ever stored. For example, moreapp 0
            // hides the more-apps row, while a failed first request leaves it visible.
            if (Objects.equals(Hawk.get("updatemoreApp"), 0)) {
                moreapplly.setVisibility(View.GONE);
                moreapp_border.setVisibility(View.GONE);
            } else {
                moreapplly.setVisibility(View.VISIBLE);
                moreapp_border.setVisibility(View.VISIBLE);
            }
            if (Objects.equals(Hawk.get("updatedata"), 0)) {
                ll_update.setVisibility(View.GONE);
                update_border.setVisibility(View.GONE);
            } else {
                ll_update.setVisibility(View.VISIBLE);
                update_border.setVisibility(View.VISIBLE);
            }
            // The keyboard flag controls both the selection heading and its container.
            if (Objects.equals(Hawk.get("updatekeyboard"), 0)) {
                tv_kb_selection.setVisibility(View.GONE);
                smartrel.setVisibility(View.GONE);
            } else {
                tv_kb_selection.setVisibility(View.VISIBLE);
                smartrel.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Opens an email chooser prefilled with a subject and a diagnostic block listing app name,
     * version, device model, Android release and country, so support requests carry that context.
     */
    private void contact_us() {
        String country;
        if (st_Country != null) {
            // Country codes are uppercased for the email body; a null code becomes an empty string
            // so the body never shows "null".
            country = st_Country.toUpperCase();
        } else {
            country = "";
        }
        Intent intent_contact_us = new Intent(Intent.ACTION_SEND);
        intent_contact_us.setData(Uri.parse("mailto:"));
        intent_contact_us.setType("message/rfc822");
        intent_contact_us.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mailbox.example"});
        intent_contact_us.putExtra(Intent.EXTRA_SUBJECT, "Contact request ( " + st_appname + ":v " + st_appvesrion + " )");
        intent_contact_us.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n----------------------------------\n" + st_appname
                + ": v " + st_appvesrion + "\n" + st_devicemodel + "\nAndroid " + st_androidversion + "\nCountry : " + country);
        try {
            // If no app can take the chooser intent, a toast says no email client is installed.
            startActivity(Intent.createChooser(intent_contact_us, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context_settings, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; ExitActivity is then started as the next screen, and
        // the explicit finish repeats that close.
        super.onBackPressed();
        Intent intent = new Intent(SettingActivity.this, ExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting from the application context needs NEW_TASK, and CLEAR_TOP brings an existing
        // ExitActivity forward instead of stacking a new one.
        getApplicationContext().startActivity(intent);
        finish();
    }

}
