/*
 * Fetches the ad configuration before opening MainActivity. getdata posts the package name and a
 * fixed label through one Volley queue. A "NoData" body stores empty ids, and a JSON array goes to
 * ParseJSonResponse, which stores ids through Managment and opens MainActivity. An unparsable body
 * or a network error shows the retry panel only while Managment still reports a first launch;
 * otherwise the app proceeds with the values stored earlier.
 */
package com.selritor.ringtones;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class splash extends AppCompatActivity {
    Button btn_refresh;
    RelativeLayout Rlt_noNetwork;
    RelativeLayout layout_splash;
    Managment managment;
    /**
     * Sent as the "name" parameter, so the server answers per application package.
     */
    String pkg;
    String devloperName;

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    RequestQueue requestQueue;

    String HTTP_JSON_URL = "http://media.example/Live%20Ads/Live_Ads.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        managment = new Managment(splash.this);

        pkg = getPackageName();
        devloperName = "Ringtone";
        Rlt_noNetwork = findViewById(R.id.Rlt_noNetwork);
        layout_splash = findViewById(R.id.layout_splash);
        btn_refresh = findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The splash layout returns while the retry runs, so a second failure can show the
                // panel again.
                layout_splash.setVisibility(View.VISIBLE);
                Rlt_noNetwork.setVisibility(View.GONE);
                getdata(pkg, devloperName);
            }
        });
        getdata(pkg, devloperName);
    }

    /**
     * name and devloperName become the POST form fields built in getParams; Volley delivers both
     * listener callbacks on the main thread.
     */
    public void getdata(final String name, final String devloperName) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HTTP_JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.e("responseJson", response);

                            // Only an exact "NoData" body takes this path; it clears the stored
                            // ids but leaves the first-launch flag unchanged.
                            if (response.equals("NoData")) {
                                managment.saveAdmobId("", "",
                                        "", "");
                                managment.saveFbId("", "", "");
                                Intent intent = new Intent(splash.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // A body that is not a JSON array throws here and lands in the
                                // catch below.
                                JSONArray jsonArray = new JSONArray(response);
                                ParseJSonResponse(jsonArray);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is no configuration is taken as a failed request.
                            if (managment.isFirstTime()) {
                                Rlt_noNetwork.setVisibility(View.VISIBLE);
                                layout_splash.setVisibility(View.GONE);
                            } else {
                                startActivity(new Intent(splash.this, MainActivity.class));
                                finish();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Both outcomes wait 500 ms before changing screens.
                        if (managment.isFirstTime()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Rlt_noNetwork.setVisibility(View.VISIBLE);
                                    layout_splash.setVisibility(View.GONE);

                                }
                            }, 500);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(splash.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 500);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // Volley sends these as the form-encoded POST body.
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("devloper", devloperName);
                return params;
            }
        };
        // Creating RequestQueue once; every refresh uses it, and onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(splash.this);
        }
        // Adding the StringRequest object into requestQueue.
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always calls getdata, which creates the queue, so the queue is non-null here.
        requestQueue.stop();
    }

    /**
     * Handles the objects in order, so later objects overwrite earlier ones: with two objects, the
     * first live and the second not, the stored ids end up empty. An object missing a key throws
     * partway through, which can leave its Admob ids stored without its Facebook ids or the flag.
     * An empty array stores nothing and still opens MainActivity.
     */
    public void ParseJSonResponse(JSONArray array) {
        Log.e("JSONArraySize", String.valueOf(array.length()));
        // The value passed to FirstTime, recording that a configuration has been received.
        Boolean FIRST_TIME = false;
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = null;

            try {
                jsonObject = array.getJSONObject(i);
                Log.e("ADDDDDD", jsonObject.getString(Managment.ADMOB_APPID));
                Log.e("ADDDDDD", jsonObject.getString(Managment.Live));
                // Only the exact string "true" counts as live; any other value stores empty ids.
                if (jsonObject.getString(Managment.Live).equals("true")) {
                    managment.saveAdmobId(jsonObject.getString(Managment.ADMOB_APPID), jsonObject.getString(Managment.ADMOB_BANNER),
                            jsonObject.getString(Managment.ADMOB_INTERSTITIAL), jsonObject.getString(Managment.ADMOB_VIDEO));
                    managment.saveFbId(jsonObject.getString(Managment.FB_NATIVE_MAIN), jsonObject.getString(Managment.FB_NATIVE_MAIN2)
                            , jsonObject.getString(Managment.FB_INTERSTITIAL));
                    managment.FirstTime(FIRST_TIME);
                    Log.e("AdUnits", "\n ADMOB_APPID : " + jsonObject.getString(Managment.ADMOB_APPID) + " \n ADMOB_BANNER : " + jsonObject.getString(Managment.ADMOB_BANNER) +
                            " \n ADMOB_INTERSTITIAL : " + jsonObject.getString(Managment.ADMOB_INTERSTITIAL) + " \n ADMOB_VIDEO : " + jsonObject.getString(Managment.ADMOB_VIDEO)
                            + " \n FB_NATIVE_MAIN : " + jsonObject.getString(Managment.FB_NATIVE_MAIN) + " \n FB_NATIVE_MAIN2 : " + jsonObject.getString(Managment.FB_NATIVE_MAIN2) +
                            " \n FB_INTERSTITIAL : " + jsonObject.getString(Managment.FB_INTERSTITIAL));

                } else {
                    managment.saveAdmobId("", "",
                            "", "");
                    managment.saveFbId("", "", "");
                    managment.FirstTime(FIRST_TIME);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached after the loop whatever each object held, so a parsed array always leads to
        // MainActivity.
        startActivity(new Intent(splash.this, MainActivity.class));
        finish();
    }
}
