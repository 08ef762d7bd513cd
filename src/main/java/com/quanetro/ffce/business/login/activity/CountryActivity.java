/*
 * Shows a selectable list of countries and returns the picked one to its caller. The list is built
 * from three parallel resource arrays of logos, names and codes and handed to CountryAdapter. A
 * tap sends the matching CountryBean back as the activity result under the key "CountryBean".
 */
package com.quanetro.ffce.business.login.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.login.adapter.CountryAdapter;
import com.quanetro.ffce.business.login.bean.CountryBean;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;

import java.util.ArrayList;
import java.util.List;

public class CountryActivity extends TranslucentBarsActivity {
    private ListView countryListView;

    private CountryAdapter countryAdapter;

    private List<CountryBean> countries = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_country;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first, because setupAdapter and setItemClickListener both use
        // countryListView.
        initViews();
        setupAdapter();
        setItemClickListener();
    }

    private void  setupAdapter(){
        loadCountries();

        // The adapter shares this same list, so a clicked list position indexes countries
        // directly.
        countryAdapter = new CountryAdapter(this, countries);
        countryListView.setAdapter(countryAdapter);
    }

    private void initViews() {
        countryListView = (ListView) findViewById(R.id.country_lv);
    }

    private void setItemClickListener(){
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               CountryBean bean  = countries.get(position);
                // The launching intent is reused as the result, so any extras it came with travel
                // back alongside the selected country.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CountryBean",bean);
                intent.putExtras(bundle);
                CountryActivity.this.setResult(RESULT_OK, intent);
                CountryActivity.this.finish();
            }
        });
    }

    private void loadCountries() {
        // Empties the list so that a repeated load does not append duplicates.
        countries.removeAll(countries);
        TypedArray logos = getResources().obtainTypedArray(R.array.country_logo_array);
        String[] names = getResources().getStringArray(R.array.country_name_array);
        String[] codes = getResources().getStringArray(R.array.country_code_array);

        // The names array sets the count, so codes must have at least as many entries; a logo
        // entry that is not a resource yields 0.
        for (int i = 0; i < names.length; i++) {
            int id = logos.getResourceId(i, 0);
            CountryBean country = new CountryBean(id, names[i], codes[i]);
            countries.add(country);
        }
    }

}
