/*
 * Shows a two-column grid of category names fetched as a JSON array over HTTP. onCreateView
 * inflates the layout, wires the grid and starts the first fetch; swipe-to-refresh and the retry
 * button run the same JSON_HTTP_CALL. A successful response goes to ParseJSonResponse, which
 * builds one DataAdapter per element and installs a fresh Cata_RecyclerViewAdapter, while a
 * failure hides the grid and shows the no-network panel. The Volley queue is created on the first
 * fetch and stopped in onDestroy.
 */
package com.selritor.ringtones;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CataFragment extends Fragment {
    public CataFragment() {
        // The list is created once and reused; each fetch clears it before refilling.
        this.ListOfdataAdapter = new ArrayList<DataAdapter>();
        this.HTTP_JSON_URL = "http://ringtones.example/RingTones/Ringtone_Category.php";
        this.Image_Name_JSON = "name";
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // JSON_HTTP_CALL dereferences the views looked up here, so it depends on this inflation
        // having run first.
        final View inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.home_layout, null, false);
        this.recycleHome = inflate.findViewById(R.id.home_recyclerView);
        this.mSwipeRefreshLayout = inflate.findViewById(R.id.swipeToRefresh);
        this.Rlt_noNetwork = inflate.findViewById(R.id.Rlt_noNetwork);
        this.btn_refresh = inflate.findViewById(R.id.btn_refresh);
        this.recycleHome.setHasFixedSize(true);
        // Span count 2 lays items out two per row, so five categories fill three rows with the
        // last one half empty.
        this.layoutManagerOfrecyclerView = new GridLayoutManager(this.getContext(), 2);
        this.recycleHome.setLayoutManager(this.layoutManagerOfrecyclerView);
        this.ImageTitleNameArrayListForClick = new ArrayList<String>();
        this.JSON_HTTP_CALL();
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                CataFragment.this.JSON_HTTP_CALL();
            }
        });
        this.btn_refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The error panel is hidden before refetching; a renewed failure shows it again.
                CataFragment.this.Rlt_noNetwork.setVisibility(View.GONE);
                CataFragment.this.JSON_HTTP_CALL();
            }
        });
        return inflate;
    }

    public void JSON_HTTP_CALL() {
        // The spinner and grid are shown and the list emptied before the request is queued; the
        // response or error callback later turns the spinner off.
        this.mSwipeRefreshLayout.setRefreshing(true);
        this.recycleHome.setVisibility(View.VISIBLE);
        this.ListOfdataAdapter.clear();
        this.RequestOfJSonArray = new JsonArrayRequest(this.HTTP_JSON_URL, new Response.Listener<JSONArray>() {
            public void onResponse(final JSONArray jsonArray) {
                CataFragment.this.ParseJSonResponse(jsonArray);
            }
        }, new Response.ErrorListener() {
            // On any Volley error the grid is swapped for the no-network panel with its retry
            // button.
            public void onErrorResponse(final VolleyError volleyError) {
                CataFragment.this.mSwipeRefreshLayout.setRefreshing(false);
                CataFragment.this.recycleHome.setVisibility(View.GONE);
                CataFragment.this.Rlt_noNetwork.setVisibility(View.VISIBLE);
            }
        });
        // One queue serves every fetch of this fragment; it is stopped in onDestroy.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this.getContext());
        }
        this.requestQueue.add(this.RequestOfJSonArray);
    }

    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before any fetch created the queue.
        if (this.requestQueue != null) {
            this.requestQueue.stop();
        }
    }

    /**
     * Each element must be an object with a name string; a bad element still adds a DataAdapter,
     * left with the empty name it was built with. For [{"name":"Love"},{"x":1}] the grid gets two
     * cells, "Love" and a blank.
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
        // A new adapter is built for each response instead of notifying the old one, so every
        // refresh rebinds the whole grid.
        this.recyclerViewadapter = new Cata_RecyclerViewAdapter(this.ListOfdataAdapter, this.getContext());
        this.recycleHome.setAdapter(this.recyclerViewadapter);
        this.mSwipeRefreshLayout.setRefreshing(false);
    }
    
    List<DataAdapter> ListOfdataAdapter;
    JsonArrayRequest RequestOfJSonArray;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    ArrayList<String> ImageTitleNameArrayListForClick;
    Cata_RecyclerViewAdapter recyclerViewadapter;
    RecyclerView recycleHome;
    RequestQueue requestQueue;
    String HTTP_JSON_URL;
    String Image_Name_JSON;
    RelativeLayout Rlt_noNetwork;
    Button btn_refresh;
    SwipeRefreshLayout mSwipeRefreshLayout;
}
