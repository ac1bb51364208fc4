/*
 * Lists the ringtones of one category, whose name arrives as the "cata" intent extra, under a
 * banner ad. onCreate shows the name, sets up a vertical list and calls getdata, which POSTs the
 * name and parses the reply; refresh and retry call getdata again. ParseJSonResponse wraps a
 * Home_RecyclerViewAdapter in an FBNativeAdAdapter so native ads are mixed into the list. The
 * media player held by the list adapter is stopped on back and before each refresh, and the Volley
 * queue is stopped in onDestroy.
 */
package com.selritor.ringtones;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {
    public CategoryActivity() {
        this.ListOfdataAdapter = new ArrayList<DataAdapter>();
        this.HTTP_JSON_URL = "http://ringtones.example/RingTones/Ringtone_cata.php";
        this.Image_Name_JSON = "name";
        this.first = false;
    }

    /**
     * Before the first response recyclerViewadapter is null; the catch absorbs the resulting
     * exception so back still finishes the activity.
     */
    public void onBackPressed() {
        try {
            this.recyclerViewadapter.mediaPlayer.stop();
        }
        catch (Exception ex) {}
        super.onBackPressed();
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_category);
        // managment supplies the ad unit ids, so it must exist before Admob_Banner and
        // ParseJSonResponse read from it.
        this.managment = new Managment(this);
        final String stringExtra = this.getIntent().getStringExtra("cata");
        this.Admob_Banner();
        this.cataName = this.findViewById(R.id.cataName);
        // Underscores become spaces for display only: "Love_Songs" shows as "Love Songs" while the
        // raw extra is what gets sent to the server.
        this.cataName.setText(stringExtra.replace("_", " "));
        this.recycleHome = this.findViewById(R.id.home_recyclerView);
        this.recycleHome.setHasFixedSize(true);
        this.layoutManagerOfrecyclerView = new LinearLayoutManager(this);
        this.recycleHome.setLayoutManager(this.layoutManagerOfrecyclerView);
        this.ImageTitleNameArrayListForClick = new ArrayList<String>();
        this.mSwipeRefreshLayout = this.findViewById(R.id.swipeToRefresh);
        this.Rlt_noNetwork = this.findViewById(R.id.Rlt_noNetwork);
        this.btn_refresh = this.findViewById(R.id.btn_refresh);
        // Playback is stopped before reloading, since the adapter that holds the player is about
        // to be replaced.
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                try {
                    CategoryActivity.this.recyclerViewadapter.mediaPlayer.stop();
                }
                catch (Exception ex) {}
                CategoryActivity.this.getdata(stringExtra);
            }
        });
        this.btn_refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                CategoryActivity.this.Rlt_noNetwork.setVisibility(View.GONE);
                CategoryActivity.this.getdata(stringExtra);
            }
        });
        this.getdata(stringExtra);
    }

    /**
     * A POST: the category goes in the form body, not the URL.
     */
    public void getdata(final String s) {
        // Clearing first keeps a reload from appending to the old rows.
        this.ListOfdataAdapter.clear();
        this.mSwipeRefreshLayout.setRefreshing(true);
        this.recycleHome.setVisibility(View.VISIBLE);
        // One queue serves every load of this screen; it is stopped in onDestroy.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this);
        }
        this.requestQueue.add(new StringRequest(Request.Method.POST, this.HTTP_JSON_URL, new Response.Listener<String>() {
            public void onResponse(final String s) {
                try {
                    // The body arrives as text because this is a StringRequest, so it is parsed
                    // into a JSONArray here.
                    CategoryActivity.this.ParseJSonResponse(new JSONArray(s));
                }
                catch (JSONException ex) {
                    // A body that isn't a JSON array is shown as a failed request.
                    ex.printStackTrace();
                    CategoryActivity.this.mSwipeRefreshLayout.setRefreshing(false);
                    CategoryActivity.this.recycleHome.setVisibility(View.GONE);
                    CategoryActivity.this.Rlt_noNetwork.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            // A network or HTTP error shows the same panel as an unparsable body.
            public void onErrorResponse(final VolleyError volleyError) {
                CategoryActivity.this.mSwipeRefreshLayout.setRefreshing(false);
                CategoryActivity.this.recycleHome.setVisibility(View.GONE);
                CategoryActivity.this.Rlt_noNetwork.setVisibility(View.VISIBLE);
            }
        }) {
            // Volley form-encodes this map into the POST body, giving a single name field holding
            // the category as received.
            protected Map<String, String> getParams() {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("name", s);
                return hashMap;
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // There is no null check here; the queue exists once onCreate has reached getdata.
        this.requestQueue.stop();
    }

    /**
     * Each object supplies a name; an element that fails to parse still yields a row with an empty
     * name, so the row count equals the array length.
     */
    public void ParseJSonResponse(final JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); ++i) {
            final DataAdapter dataAdapter = new DataAdapter("");
            try {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                dataAdapter.setname(jsonObject.getString(this.Image_Name_JSON));
                this.ImageTitleNameArrayListForClick.add(jsonObject.getString(this.Image_Name_JSON));
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
            this.ListOfdataAdapter.add(dataAdapter);
        }
        // The unwrapped adapter is kept in recyclerViewadapter so its mediaPlayer stays reachable
        // after wrapping.
        this.recyclerViewadapter = new Home_RecyclerViewAdapter(this.ListOfdataAdapter, this, this);
        // The list shows the wrapper, which takes its native ad id from managment under
        // FB_NATIVE_MAIN2.
        final FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(this.managment.getFbId(Managment.FB_NATIVE_MAIN2), this.recyclerViewadapter, this).build();
        this.recycleHome.setAdapter(fbNativeAdAdapter);
        this.recycleHome.setAdapter(fbNativeAdAdapter);
        this.mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds the banner in code and adds it to the adMobView container, which must be a
     * RelativeLayout or the cast throws.
     */
    public void Admob_Banner() {
        final View viewById = this.findViewById(R.id.adMobView);
        final PublisherAdView publisherAdView = new PublisherAdView(this);
        publisherAdView.setAdSizes(AdSize.BANNER);
        // The ad unit id comes from managment under ADMOB_BANNER.
        publisherAdView.setAdUnitId(this.managment.getAdmobId(Managment.ADMOB_BANNER));
        ((RelativeLayout)viewById).addView(publisherAdView);
        publisherAdView.loadAd(new PublisherAdRequest.Builder().build());
    }
    
    ArrayList<String> ImageTitleNameArrayListForClick;
    String Image_Name_JSON;
    JsonArrayRequest RequestOfJSonArray;
    RelativeLayout Rlt_noNetwork;
    TextView cataName;
    Button btn_refresh;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Managment managment;
    List<DataAdapter> ListOfdataAdapter;
    RequestQueue requestQueue;
    Home_RecyclerViewAdapter recyclerViewadapter;
    RecyclerView recycleHome;
    String HTTP_JSON_URL;
    boolean first;
}
