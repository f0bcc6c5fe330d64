// Stand-in for CityPickerView (JD style) by crazyandcoder (not served here): a bottom dialog with a tab row
// (province / city / district) over a list; picking a province lists its cities, a city its districts (for
// PRO_CITY_DIS), and the last pick reports the choice and closes. The area data is the asset
// china_city_data.json ([{id, name, cityList:[{id, name, cityList:[{id, name}]}]}]; a few provinces here).
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class JDCityPicker {

    public static final String ASSET_FILE = "china_city_data.json";

    private Context context;
    private JDCityConfig config = new JDCityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces = new ArrayList<>();

    private Dialog dialog;
    private TextView[] tabs;
    private ListView listView;
    private int level;
    private ProvinceBean province;
    private CityBean city;
    private boolean picked;

    public void init(Context context) {
        this.context = context;
        provinces = loadData(context);
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    static List<ProvinceBean> loadData(Context context) {
        List<ProvinceBean> result = new ArrayList<>();
        try {
            InputStream in = context.getAssets().open(ASSET_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                ProvinceBean province = new ProvinceBean();
                province.setId(p.optString("id"));
                province.setName(p.optString("name"));
                JSONArray cities = p.optJSONArray("cityList");
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityBean city = new CityBean();
                    city.setId(c.optString("id"));
                    city.setName(c.optString("name"));
                    JSONArray districts = c.optJSONArray("cityList");
                    for (int k = 0; districts != null && k < districts.length(); k++) {
                        JSONObject d = districts.getJSONObject(k);
                        DistrictBean district = new DistrictBean();
                        district.setId(d.optString("id"));
                        district.setName(d.optString("name"));
                        city.getCityList().add(district);
                    }
                    province.getCityList().add(city);
                }
                result.add(province);
            }
        } catch (IOException | JSONException e) {
            result.clear();
        }
        return result;
    }

    public void showCityPicker() {
        if (context == null) {
            throw new IllegalStateException("call init(context) first");
        }
        if (dialog == null) {
            buildDialog();
        }
        picked = false;
        showLevel(0);
        dialog.show();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    private void buildDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("所在地区");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setPadding(0, dp(12), 0, dp(12));
        root.addView(title);
        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        tabs = new TextView[3];
        for (int i = 0; i < 3; i++) {
            final int tabLevel = i;
            TextView tab = new TextView(context);
            tab.setPadding(dp(12), dp(8), dp(12), dp(8));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabLevel < level) {
                        showLevel(tabLevel);
                    }
                }
            });
            tabs[i] = tab;
            tabRow.addView(tab);
        }
        root.addView(tabRow);
        listView = new ListView(context);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(320)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPicked(parent.getItemAtPosition(position));
            }
        });
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!picked && listener != null) {
                    listener.onCancel();
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private boolean withDistricts() {
        return config == null || config.getShowType() == JDCityConfig.ShowType.PRO_CITY_DIS;
    }

    private void showLevel(int newLevel) {
        level = newLevel;
        List<?> items;
        if (newLevel == 0) {
            items = provinces;
            province = null;
            city = null;
        } else if (newLevel == 1) {
            items = province.getCityList();
            city = null;
        } else {
            items = city.getCityList();
        }
        tabs[0].setText(province == null ? "请选择" : province.getName());
        tabs[1].setText(newLevel == 1 ? "请选择" : city == null ? "" : city.getName());
        tabs[2].setText(newLevel == 2 ? "请选择" : "");
        tabs[1].setVisibility(newLevel >= 1 ? View.VISIBLE : View.GONE);
        tabs[2].setVisibility(newLevel >= 2 ? View.VISIBLE : View.GONE);
        listView.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1,
                new ArrayList<Object>(items)));
    }

    private void onPicked(Object item) {
        if (level == 0) {
            province = (ProvinceBean) item;
            showLevel(1);
        } else if (level == 1) {
            city = (CityBean) item;
            if (withDistricts() && !city.getCityList().isEmpty()) {
                showLevel(2);
            } else {
                finish(null);
            }
        } else {
            finish((DistrictBean) item);
        }
    }

    private void finish(DistrictBean district) {
        picked = true;
        if (listener != null) {
            listener.onSelected(province, city, district);
        }
        dialog.dismiss();
    }
}
