/*
 * Runs a purchase screen that offers either one category's emoji gallery or an all-galleries pack
 * through Google Play in-app billing. onCreate binds directly to the Play billing service, which
 * fills mService, and starts an IabHelper, which runs the purchase flow. Tapping a row sets the
 * SKU and the developer payload, and Continue passes both to purchaseProduct. A successful
 * purchase marks the bought category codes true in the "PurchaseRecord" preferences. Its Continue
 * button then calls getPurchaseItemsList, which rebuilds the owned-category list from Play, stores
 * it in Hawk under "PURCHASEITEMS" and caches each owned category's emojis in Hawk under its
 * catcode.
 */
package com.ralsatia.adultemoji.keyboard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.vending.billing.IInAppBillingService;
import com.ralsatia.adultemoji.keyboard.R;
import com.ralsatia.adultemoji.keyboard.extra.ImageLoader;
import com.ralsatia.adultemoji.keyboard.extra.Utils;
import com.ralsatia.adultemoji.keyboard.model.Categorydata;
import com.ralsatia.adultemoji.keyboard.util.IabHelper;
import com.ralsatia.adultemoji.keyboard.util.IabResult;
import com.ralsatia.adultemoji.keyboard.util.Inventory;
import com.ralsatia.adultemoji.keyboard.util.Purchase;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.StringTokenizer;

public class InappPurchaseActivity extends AppCompatActivity {


     /**
      * Static list of every category code, rebuilt by getcatcode and read by the purchase listener
      * when an all-pack purchase must mark every category as bought.
      */
     public static ArrayList<String> inappPurchase_CatCode_ArrayList;
    private static final String TAG = "PurchaseActivity";
    /**
     * Set to the preference value that was just written, so after any recorded category or
     * all-pack purchase it reads true.
     */
    public static boolean isPurchaed;
    ImageLoader imageLoader = new ImageLoader(this);
    private static ArrayList<Categorydata> inappPurchase_Maindata_ArrayList = new ArrayList<>();
    /**
     * Shared "PurchaseRecord" preferences, keyed by category code, with true meaning bought;
     * assigned in onCreate before any purchase callback can use them.
     */
    private static SharedPreferences inappPurchase_pref;
    private static SharedPreferences.Editor inappPurchase_editor;
    HashMap<String, Object> inappPurchase_HashMap_PutData;
    /**
     * Raw billing service binder, null until onServiceConnected runs and again after a disconnect;
     * getPurchaseItemsList shows a "Service Not connected" dialog while it is null.
     */
    IInAppBillingService mService;

    /**
     * Key string handed to IabHelper when setup starts.
     */
    private static final String LICENSE_KEY = 	"YOUR_BASE64_ENCODED_PUBLIC_KEY";

    private Context inappPurchase_Context;
    IabHelper mHelper;
    /**
     * SKU of the selected row; empty until a row is tapped, in which case Continue falls back to
     * the all-pack SKU.
     */
    String inappPurchase_SKU_String;

    private RelativeLayout rl_all_pack;
    private LinearLayout ll_cat_pack;
    private RelativeLayout rl_buy_category;
    private RelativeLayout rl_buy_allpack;

    private ImageView iv_category_mark;
    private ImageView iv_allpack_mark;
    private TextView tv_catbuy_comment;
    private TextView tv_allbuy_comment;

    private TextView tv_catbuy_name;
    private TextView tv_catbuy_price;
    private TextView tv_allbuy_name;
    private TextView tv_allbuy_price;


    /**
     * Category details from the launching intent; purchase_catcode and purchase_packcode are later
     * compared against the returned purchase's payload and SKU.
     */
    String purchase_catcode;
    String purchase_caticon;
    String purchase_catid;
    String purchase_catname;
    String purchase_packcode;
    String purchase_packprice;

    /**
     * Developer payload sent with the purchase: the category's catcode, or "All PACK" for the
     * whole pack, which the purchase listener uses to choose what to record.
     */
    String purchase_StringDp;

    /**
     * Rebuilt from scratch on each getPurchaseItemsList call, one map per owned category with keys
     * Catcode, Catname, Packcode and Caticon.
     */
    public ArrayList<HashMap<String, Object>> inappPurchase_ArrayList_HashMap = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared so that no row counts as selected until the user taps one.
        inappPurchase_SKU_String="";
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_inapp_purchase);
        inappPurchase_Context = this;
        
        
        // The explicit package is needed because Android 5.0 and later reject implicit service
        // intents. A failed bind is only logged, and mService stays null.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        try {
            bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        inappPurchase_pref = inappPurchase_Context.getSharedPreferences("PurchaseRecord", Context.MODE_PRIVATE);

        inappPurchase_editor = inappPurchase_pref.edit();

        // Setup runs asynchronously, so the helper may not be ready yet if the user taps Continue
        // right away.
        inAppBilling();



        Intent i = getIntent();
        // The code calls equals on catcode below, so the launching intent must supply it; the
        // value "All PACK" switches the screen to all-pack mode.
        purchase_catcode = i.getStringExtra("catcode");
        purchase_caticon = i.getStringExtra("caticon");
        purchase_catid = i.getStringExtra("catid");
        purchase_catname = i.getStringExtra("catname");
        purchase_packcode = i.getStringExtra("packcode");
        purchase_packprice = i.getStringExtra("packprice");

        ImageView iv_close_inapp = findViewById(R.id.iv_close_inapp);

        iv_close_inapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) inappPurchase_Context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });

        ImageView iv_caticon_inapp = findViewById(R.id.iv_caticon_inapp);
        TextView tv_title = findViewById(R.id.tv_titel_inapp);
        tv_title.setText(purchase_catname + " " + "Speicals, Spice Up Your Chat & Flirt With Your Lovers!");


        TextView dots1 = findViewById(R.id.dots_1_inapp);

        // The HTML entity renders as a bullet character in each of the three dot views.
        dots1.setText(Html.fromHtml("&#8226;"));
        dots1.setTextSize(20);

        TextView dots2 = findViewById(R.id.dots_2_inapp);
        dots2.setText(Html.fromHtml("&#8226;"));
        dots2.setTextSize(20);


        TextView dots3 = findViewById(R.id.dots_3_inapp);
        dots3.setText(Html.fromHtml("&#8226;"));
        dots3.setTextSize(20);


        // Only a single category has an icon to load; in all-pack mode the icon view keeps
        // whatever the layout gives it.
        if (!purchase_catcode.equals("All PACK")) {
            imageLoader.DisplayImage(purchase_caticon, iv_caticon_inapp);
        }

        TextView tv_allpack_name = findViewById(R.id.tv_allpack_name);
        tv_allpack_name.setText("All Galleries Pack");

        TextView tv_allpack_price = findViewById(R.id.tv_allpack_price);
        tv_allpack_price.setText("$ 9.99");

        rl_all_pack = findViewById(R.id.rl_all_pack_inapp);
        ll_cat_pack = findViewById(R.id.ll_cat_pack);


        rl_buy_category = findViewById(R.id.rl_buy_category);
        rl_buy_allpack = findViewById(R.id.rl_buy_allpack);

        iv_category_mark = findViewById(R.id.iv_category_mark);
        iv_allpack_mark = findViewById(R.id.iv_allpack_mark);

        tv_catbuy_comment = findViewById(R.id.tv_catbuy_comment);
        tv_allbuy_comment = findViewById(R.id.tv_allbuy_comment);

        tv_catbuy_name = findViewById(R.id.tv_catbuy_name);
        tv_catbuy_name.setText(purchase_catname);

        tv_catbuy_price = findViewById(R.id.tv_catbuy_price);
        // The price extra is shown as plain text after a dollar sign, so "1.99" displays as "$
        // 1.99"; the billing flow does not use this value.
        tv_catbuy_price.setText("$ " + purchase_packprice);

        tv_allbuy_name = findViewById(R.id.tv_allbuy_name);
        tv_allbuy_name.setText("All Galleries");

        tv_allbuy_price = findViewById(R.id.tv_allbuy_price);
        tv_allbuy_price.setText("$ 9.99");



        // In all-pack mode the all-pack block is shown and the category row is made INVISIBLE,
        // which hides it but still reserves its space in the layout.
        if (purchase_catcode.equals("All PACK")) {
            {
                rl_all_pack.setVisibility(View.VISIBLE);
                ll_cat_pack.setVisibility(View.INVISIBLE);
            }
        }

        // Selecting the category row builds that pack's SKU; for example, packcode "p1" gives
        // "ralsatia.adultemoji.keyboard.p1.gallery". The catcode becomes the payload, and the
        // highlight moves to this row.
        rl_buy_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inappPurchase_SKU_String = "ralsatia.adultemoji.keyboard." + purchase_packcode + ".gallery";
                purchase_StringDp = purchase_catcode;
                rl_buy_category.setBackground(ContextCompat.getDrawable(inappPurchase_Context, R.drawable.layout_border));
                rl_buy_allpack.setBackground(ContextCompat.getDrawable(inappPurchase_Context, R.drawable.layout_border_gray));

                iv_category_mark.setVisibility(View.VISIBLE);
                iv_allpack_mark.setVisibility(View.INVISIBLE);

                tv_catbuy_comment.setTextColor(Color.parseColor("#6200EE"));
                tv_allbuy_comment.setTextColor(Color.parseColor("#BDBDBD"));

            }
        });

        // Selecting the all-pack row sets the fixed all-pack SKU and the "All PACK" payload, and
        // moves the highlight away from the category row.
        rl_buy_allpack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inappPurchase_SKU_String = "ralsatia.adultemoji.keyboard.allpack.gallery";
                purchase_StringDp = "All PACK";
                rl_buy_allpack.setBackground(ContextCompat.getDrawable(inappPurchase_Context, R.drawable.layout_border));
                rl_buy_category.setBackground(ContextCompat.getDrawable(inappPurchase_Context, R.drawable.layout_border_gray));

                iv_category_mark.setVisibility(View.INVISIBLE);
                iv_allpack_mark.setVisibility(View.VISIBLE);

                tv_allbuy_comment.setTextColor(Color.parseColor("#6200EE"));
                tv_catbuy_comment.setTextColor(Color.parseColor("#BDBDBD"));

            }
        });

        Button btn_continue = findViewById(R.id.btn_continue_inapp);

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no row selected, Continue buys the all-pack, using the same SKU and payload
                // as tapping that row.
                if(TextUtils.isEmpty(inappPurchase_SKU_String)){
                    inappPurchase_SKU_String = "ralsatia.adultemoji.keyboard.allpack.gallery";
                    purchase_StringDp = "All PACK";
                }

                purchaseProduct(inappPurchase_SKU_String, purchase_StringDp);

            }
        });
    }

    /**
     * Creates the helper and starts its asynchronous setup. A failed setup returns silently and
     * leaves mHelper in place, so a later purchase attempt reaches the helper in whatever state
     * setup left it.
     */
    private void inAppBilling() {
        mHelper = new IabHelper(this, LICENSE_KEY);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    return;
                }
                try {
                    // The inventory query only logs its outcome; owned items are read later
                    // through mService in getPurchaseItemsList, not from this inventory.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Keeps mService in step with the binding started in onCreate; onDestroy unbinds through this
     * same connection object.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };


    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            if (result.isFailure()) {
                return;
            } else {
                Log.d(TAG, "Query inventory was successful.");
            }
        }
    };

    /**
     * alert ignores its argument and always shows the fixed "Item Already Owned" text, so any
     * message passed here is not displayed.
     */
    void complain(String message) {
        alert("" + message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setTitle(Html.fromHtml("<font color='#3F51B5'>Item Already Owned.</font>"));

        bld.setMessage(Html.fromHtml("<font color='#3F51B5'>\nPlease Click on Restore Previous Purchase."));
        bld.setPositiveButton("Thank You.", null);

        bld.create().show();
    }


    /**
     * The payload parameter s travels with the purchase and comes back as the developer payload.
     * flagEndAsync runs first so that an earlier async operation left flagged does not block this
     * launch. Request code 10000 identifies the flow when the result returns through
     * onActivityResult. Nothing happens if mHelper is null, for example after onDestroy.
     */
    public void purchaseProduct(String sku, String s) {
        if (mHelper != null) {
            try {
                mHelper.flagEndAsync();
                try {
                    mHelper.launchPurchaseFlow(this, sku, 10000,
                            mPurchaseFinishedListener, s);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            } catch (IllegalStateException e) {
                Toast.makeText(this, "Please retry in a few seconds.",
                        Toast.LENGTH_SHORT).show();
                Log.e("NError", "" + e.getMessage());
                mHelper.flagEndAsync();
            }
        }
    }

    /**
     * Runs once the Play purchase UI returns, with the result routed here through
     * handleActivityResult.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result,
                                          Purchase purchase) {

            if (result.isSuccess()) {

                Log.d(TAG, "Purchase successful.");




                // Only the current category's SKU or the all-pack SKU is accepted; any other SKU
                // skips recording and the success dialog alike.
                if (purchase.getSku()
                        .equals("ralsatia.adultemoji.keyboard." + purchase_packcode + ".gallery")
                        || purchase.getSku()
                        .equals("ralsatia.adultemoji.keyboard.allpack." + "gallery")) {

                    // A payload equal to the current catcode records just that category. commit
                    // writes synchronously, so the getBoolean right after it reads the stored
                    // true.
                    if (purchase.getDeveloperPayload().equalsIgnoreCase(purchase_catcode)) {
                        inappPurchase_editor.putBoolean(purchase_catcode, true);
                        inappPurchase_editor.commit();
                        isPurchaed = inappPurchase_pref.getBoolean(purchase_catcode,true);
                    } else if (purchase.getDeveloperPayload().equalsIgnoreCase("All PACK")) {

                        getcatcode();

                        for (int i = 0; i < inappPurchase_CatCode_ArrayList.size(); i++) {
                            inappPurchase_editor.putBoolean(inappPurchase_CatCode_ArrayList.get(i).toString(), true);
                            inappPurchase_editor.commit();
                            isPurchaed = inappPurchase_pref.getBoolean(inappPurchase_CatCode_ArrayList.get(i).toString(),true);
                        }
                    } else {
                        final Dialog d = new Dialog(InappPurchaseActivity.this);
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        d.setCancelable(false);
                        d.setContentView(R.layout.dialog_purchase_error);
                        TextView tverror = d.findViewById(R.id.tverror);
                        tverror.setText("Error");
                        TextView errordes = d.findViewById(R.id.errordes);
                        errordes.setText("Error From Developer Payload.!");
                        Button tryerror = d.findViewById(R.id.tryerror);
                        tryerror.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.cancel();
                            }
                        });
                        d.show();
                    }

                    // The success dialog cannot be cancelled, so the user must press CONTINUE.
                    // That press refreshes the owned list from Play before the activity finishes.
                    final Dialog dPurchaseSuccess = new Dialog(InappPurchaseActivity.this);
                    dPurchaseSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dPurchaseSuccess.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dPurchaseSuccess.setCancelable(false);
                    dPurchaseSuccess.setContentView(R.layout.dialog_purchase_success);
                    TextView tvSuccessTitle = dPurchaseSuccess.findViewById(R.id.tvsu);
                    TextView tvSuccessDes = dPurchaseSuccess.findViewById(R.id.successdes);
                    tvSuccessTitle.setText("Awesome!");
                    tvSuccessDes.setText("Your Purchase Has Been Done Successfully! ");
                    Button tvthankyou = dPurchaseSuccess.findViewById(R.id.thankyou);
                    tvthankyou.setText("CONTINUE!");
                    tvthankyou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getPurchaseItemsList();

                            dPurchaseSuccess.cancel();
                            finish();
                        }
                    });
                    dPurchaseSuccess.show();
                }
            }
            // Failures branch on the helper's error response: code 1 shows a retryable error
            // dialog, code 7 shows the already-owned alert, and other codes are only logged.
            if (result.isFailure()) {
                Log.d(TAG, "Purchase not successful.");
                if (result.geterrorResponse() == 1) {
                    final Dialog d = new Dialog(InappPurchaseActivity.this);
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    d.setCancelable(false);
                    d.setContentView(R.layout.dialog_purchase_error);
                    TextView tverror = d.findViewById(R.id.tverror);
                    tverror.setText("Oh No!");
                    TextView errordes = d.findViewById(R.id.errordes);
                    errordes.setText("Your Purchase Couldn’t Be Done!");
                    Button tryerror = d.findViewById(R.id.tryerror);
                    tryerror.setText("TRY AGAIN!");
                    tryerror.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.cancel();
                        }
                    });
                    d.show();
                } else if (result.geterrorResponse() == 7) {
                    complain("");
                }
            }
        }
    };

    /**
     * The helper is disposed and nulled before unbinding, so later purchaseProduct calls see a
     * null helper and do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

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

    /**
     * Purchase results go to the helper first. If the helper does not consume the result, it is
     * passed to the superclass. mHelper must still be non-null here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Reads the cached category list from Hawk and returns its catcodes in order, also storing
     * them in the static field. Below KitKat no codes are added, so the list comes back empty.
     */
    public static ArrayList<String> getcatcode() {

        inappPurchase_Maindata_ArrayList = (ArrayList<Categorydata>) Hawk.get("categorydata");

        inappPurchase_CatCode_ArrayList = new ArrayList<>();
        if (inappPurchase_Maindata_ArrayList.size() != 0) {

            for (int i = 0; i < inappPurchase_Maindata_ArrayList.size(); i++) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    inappPurchase_CatCode_ArrayList.add(inappPurchase_Maindata_ArrayList.get(i).getCatcode().toString());
                }
            }
        }

        return inappPurchase_CatCode_ArrayList;

    }

    /**
     * Asks the bound billing service for the owned in-app items. If the query succeeds, the first
     * "free" category is added, then every category matched by an owned SKU. Each listed category
     * whose emojis are not yet cached in Hawk is cached. The result is always written to
     * "PURCHASEITEMS", even when it is empty because the device is offline or the service is
     * unbound.
     */
    public ArrayList<HashMap<String, Object>> getPurchaseItemsList() {


        inappPurchase_ArrayList_HashMap.clear();

        if (Utils.isConnectingToInternet(inappPurchase_Context)) {
            if (mService != null) {

                try {
                    // API version 3 with a null continuation token asks for the first page of
                    // owned "inapp" items only.
                    Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);

                    int response = ownedItems.getInt("RESPONSE_CODE");
                    // A response code of 0 means the query succeeded; any other code leaves the
                    // list empty apart from the clear above.
                    if (response == 0) {


                        inappPurchase_Maindata_ArrayList = (ArrayList<Categorydata>) Hawk.get("categorydata");
                        if (inappPurchase_Maindata_ArrayList.size() != 0) {

                            for (int i = 0; i < inappPurchase_Maindata_ArrayList.size(); i++) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

                                    // Only the first category whose catcode is "free" is added,
                                    // because the break ends the scan at that match.
                                    if (Objects.equals(inappPurchase_Maindata_ArrayList.get(i).getCatcode(), "free")) {
                                        inappPurchase_HashMap_PutData = new HashMap<String, Object>();
                                        inappPurchase_HashMap_PutData.put("Catcode", inappPurchase_Maindata_ArrayList.get(i).getCatcode().toString());
                                        inappPurchase_HashMap_PutData.put("Catname", inappPurchase_Maindata_ArrayList.get(i).getCatname().toString());
                                        inappPurchase_HashMap_PutData.put("Packcode", inappPurchase_Maindata_ArrayList.get(i).getPackcode().toString());
                                        inappPurchase_HashMap_PutData.put("Caticon", inappPurchase_Maindata_ArrayList.get(i).getCaticon().toString());
                                        inappPurchase_ArrayList_HashMap.add(inappPurchase_HashMap_PutData);

                                        // A category's emojis are copied into Hawk only when
                                        // nothing is yet stored under its catcode, so repeated
                                        // refreshes keep the existing cache.
                                        if (Hawk.get(inappPurchase_Maindata_ArrayList.get(i).getCatcode().toString()) == null) {

                                            keyboardallemojisjsondata(inappPurchase_Maindata_ArrayList.get(i).getCatcode().toString());
                                        }
                                        break;
                                    }
                                }
                            }

                        }


                        ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

                        if (ownedSkus.size() != 0) {
                            for (int i = 0; i < ownedSkus.size(); ++i) {
                                String sku = ownedSkus.get(i);

                                // The fourth dot-separated part of the SKU is the pack code
                                StringTokenizer st = new StringTokenizer(sku, ".");

                                st.nextToken();
                                st.nextToken();
                                st.nextToken();
                                // For example, "ralsatia.adultemoji.keyboard.p1.gallery" splits
                                // into ralsatia, adultemoji, keyboard and p1, giving "p1". A SKU
                                // with fewer than four parts would make nextToken throw
                                // NoSuchElementException.
                                String string3 = st.nextToken();

                                inappPurchase_Maindata_ArrayList = (ArrayList<Categorydata>) Hawk.get("categorydata");
                                if (inappPurchase_Maindata_ArrayList.size() != 0) {

                                    for (int k = 0; k < inappPurchase_Maindata_ArrayList.size(); k++) {
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

                                            // An "allpack" SKU matches every category, so owning
                                            // it lists them all. A category owned both on its own
                                            // and through the all-pack is added once for each SKU,
                                            // which produces duplicate entries.
                                            if (Objects.equals(string3, "allpack") || Objects.equals(string3, inappPurchase_Maindata_ArrayList.get(k).getPackcode())) {

                                                inappPurchase_HashMap_PutData = new HashMap<String, Object>();
                                                inappPurchase_HashMap_PutData.put("Catcode", inappPurchase_Maindata_ArrayList.get(k).getCatcode().toString());
                                                inappPurchase_HashMap_PutData.put("Catname", inappPurchase_Maindata_ArrayList.get(k).getCatname().toString());
                                                inappPurchase_HashMap_PutData.put("Packcode", inappPurchase_Maindata_ArrayList.get(k).getPackcode().toString());
                                                inappPurchase_HashMap_PutData.put("Caticon", inappPurchase_Maindata_ArrayList.get(k).getCaticon().toString());
                                                inappPurchase_ArrayList_HashMap.add(inappPurchase_HashMap_PutData);

                                                if (Hawk.get(inappPurchase_Maindata_ArrayList.get(k).getCatcode().toString()) == null) {

                                                    keyboardallemojisjsondata(inappPurchase_Maindata_ArrayList.get(k).getCatcode().toString());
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
                // Shown when the device is online but the billing service has not connected, so
                // the owned-items query cannot run.
                final Dialog d = new Dialog(InappPurchaseActivity.this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                d.setCancelable(false);
                d.setContentView(R.layout.dialog_purchase_error);
                TextView tverror = d.findViewById(R.id.tverror);
                tverror.setText("Error");
                TextView errordes = d.findViewById(R.id.errordes);
                errordes.setText("Service Not connected..!!");
                Button tryerror = d.findViewById(R.id.tryerror);
                tryerror.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.cancel();
                    }
                });
                d.show();
            }
        } else {
            Toast.makeText(inappPurchase_Context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // Written even after the early-exit paths, which replaces any earlier stored list with the
        // empty one.
        Hawk.put("PURCHASEITEMS", inappPurchase_ArrayList_HashMap);
        return inappPurchase_ArrayList_HashMap;
    }

    private static ArrayList<Categorydata> inappPurchase_Keyboard_ArrayList = new ArrayList<>();

    /**
     * Copies the emoji data of every category whose catcode matches into Hawk under that catcode;
     * if several categories match, the last one wins. Below KitKat nothing is stored.
     */
    public static void keyboardallemojisjsondata(String catcode) {

        inappPurchase_Keyboard_ArrayList = (ArrayList<Categorydata>) Hawk.get("categorydata");

        Log.d(TAG, "keyboardallemojisjsondata: "+catcode);
        for (int i = 0; i < inappPurchase_Keyboard_ArrayList.size(); i++) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                if (catcode.equals(inappPurchase_Keyboard_ArrayList.get(i).getCatcode())) {
                    Hawk.put(catcode, inappPurchase_Keyboard_ArrayList.get(i).getEmojis());
                    Log.d(TAG, "keyboardallemojisjsondata: "+ inappPurchase_Keyboard_ArrayList.get(i).getEmojis());
                }
            }

        }
    }
}
