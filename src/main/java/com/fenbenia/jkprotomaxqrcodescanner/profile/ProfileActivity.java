/*
 * Shows one user's scan counts for each day of a chosen month, year and point, with a total.
 * onCreate calls findID, which reads the user id from the intent, finds the views and starts a
 * chain of callbacks: fetchPointData fills the points, then fetchYearData fills the years, binds
 * the spinners with the current month and year selected and calls fetchDateScanCount. That last
 * request turns the server's per-day map into 31 rows plus a total and shows them in the
 * RecyclerView. The progress bar shown at the start of the chain is hidden when the chain ends or
 * when any step fails, and the search and refresh handlers rerun only the count request with the
 * current spinner values.
 */
package com.fenbenia.jkprotomaxqrcodescanner.profile;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbenia.jkprotomaxqrcodescanner.CustomDialog;
import com.fenbenia.jkprotomaxqrcodescanner.MainActivity;
import com.fenbenia.jkprotomaxqrcodescanner.ProgessBar;
import com.fenbenia.jkprotomaxqrcodescanner.R;
import com.fenbenia.jkprotomaxqrcodescanner.api.APIInterface;
import com.fenbenia.jkprotomaxqrcodescanner.api.ApiClient;
import com.fenbenia.jkprotomaxqrcodescanner.model.Points;
import com.fenbenia.jkprotomaxqrcodescanner.model.RequestFetchUser;
import com.fenbenia.jkprotomaxqrcodescanner.model.ResponseFetchUser;
import com.fenbenia.jkprotomaxqrcodescanner.model.ResponseGetPointData;
import com.fenbenia.jkprotomaxqrcodescanner.model.ResponseGetYearData;
import com.fenbenia.jkprotomaxqrcodescanner.model.Years;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Read from the intent in findID, shown in the header and sent with every count request.
     */
    public String userId;
    public RecyclerView reportRecyclerView;
    public AppCompatSpinner monthSpinner, yearSpinner, pointSpinner;
    public AppCompatTextView countText;
    /**
     * All three hold "0" until bindMonthYearSpinner sets the current month and year; selectedPoint
     * changes only when the point spinner's listener reports an item.
     */
    public String selectedMonth = "0", selectedYear = "0", selectedPoint = "0";
    public ProgessBar progressBar;
    /**
     * Sum of the day counts from the last successful count response, shown in countText.
     */
    public int totalCount = 0;
    /**
     * Indexed like the zero-based Calendar.MONTH, so spinner position i stands for month number i
     * + 1.
     */
    public final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Year strings. fetchYearData fills it before bindMonthYearSpinner reads it.
     */
    public final ArrayList<String> years = new ArrayList<>();
    /**
     * Filled by fetchPointData from the server response and passed straight to the point spinner's
     * adapter.
     */
    public final ArrayList<String> points = new ArrayList<>();
    /**
     * Keys "1" to "31" (day of month) mapped to count strings; fetchDateScanCount writes all 31
     * keys on every successful response.
     */
    public final HashMap<String, String> monthCountMap = new HashMap<>();
    /**
     * The same list object is handed to ReportAdapter, so clearing it here also empties the
     * adapter's data.
     */
    private List<UserData> usermonthlyData;

    /**
     * Runs only from fetchYearData's success path, so years and points are already filled; the
     * adapters wrap the field lists themselves.
     */
    private void bindMonthYearSpinner() {
        ArrayAdapter<String> dataYearAdapter = new ArrayAdapter<>(this,
                androidx.constraintlayout.widget.R.layout.support_simple_spinner_dropdown_item, this.years);
        ArrayAdapter<String> dataMonthAdapter = new ArrayAdapter<>(this,
                androidx.constraintlayout.widget.R.layout.support_simple_spinner_dropdown_item,
                this.monthNames);
        ArrayAdapter<String> dataPointAdapter = new ArrayAdapter<>(this,
                com.mukesh.R.layout.support_simple_spinner_dropdown_item, this.points);
        dataMonthAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        dataYearAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        this.monthSpinner.setAdapter(dataMonthAdapter);
        this.yearSpinner.setAdapter(dataYearAdapter);
        this.pointSpinner.setAdapter(dataPointAdapter);
        // These defaults must be in place before fetchDateScanCount, which fetchYearData calls
        // right after this method, builds its first request.
        Calendar calendar = Calendar.getInstance();
        int m = calendar.get(Calendar.MONTH);
        int y = calendar.get(Calendar.YEAR);
        // month is zero-based, so pad only single-digit month numbers (1-9)
        this.selectedMonth = (m < 9) ? ("0" + (m + 1)) : Integer.toString(m + 1);
        this.selectedYear = Integer.toString(y);
        // For example March gives m = 2, so position 2 ("Mar") is selected and selectedMonth
        // becomes "03".
        this.monthSpinner.setSelection(m);
        this.monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                // Same padding as the default: position 8 gives "09", position 9 gives "10".
                String months = (i < 9) ? ("0" + Integer.toString(i + 1))
                        : Integer.toString(i + 1);
                ProfileActivity.this.selectedMonth = months;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Looks for the current year's string in years and selects its position; if no entry
        // matches, the loop ends with position 0 selected.
        int i = 0;
        while (true) {
            if (i >= this.years.size()) {
                break;
            } else if (this.years.get(i).equalsIgnoreCase("" + y)) {
                this.yearSpinner.setSelection(i);
                break;
            } else {
                this.yearSpinner.setSelection(0);
                ++i;
            }
        }
        this.yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                // The year text is used exactly as the server sent it.
                String year = adapterView.getItemAtPosition(i).toString();
                ProfileActivity.this.selectedYear = year;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.pointSpinner.setSelection(0);
        this.pointSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                String point = adapterView.getItemAtPosition(i).toString();
                ProfileActivity.this.selectedPoint = point;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * First step of the loading chain; the progress bar shown here stays up through fetchYearData
     * and fetchDateScanCount unless a step fails.
     */
    private void fetchPointData() {
        this.progressBar.showProgress(this);

        try {
            ApiClient.getClient().create(APIInterface.class)
                    .fetchPoints().enqueue(new Callback<ResponseGetPointData>() {
                @Override
                public void onFailure(Call<ResponseGetPointData> call, Throwable throwable) {
                    ProfileActivity.this.progressBar.hideProgress();
                    CustomDialog.showDialog(ProfileActivity.this, "Unable to Fetch Point Data" + " : " + throwable.getMessage(), String.valueOf(R.string.error));
                }

                @Override
                public void onResponse(Call<ResponseGetPointData> call, Response<ResponseGetPointData> response) {
                    // Without a body the chain stops here and the error dialog is shown instead.
                    if (response.body() != null) {
                        points.clear();
                        List<Points> pointList = response.body().getPoints();
                        for (int i = 0; i < pointList.size(); i++) {
                            points.add(pointList.get(i).getPoint());
                        }
                        // Called from inside the callback so that years are requested only after
                        // points are stored.
                        fetchYearData();
                    } else {
                        ProfileActivity.this.progressBar.hideProgress();
                        CustomDialog.showDialog(ProfileActivity.this, "Unable to Fetch Point Data", String.valueOf(R.string.error));
                    }
                }
            });
        } catch (Exception e) {
            this.progressBar.hideProgress();
            CustomDialog.showDialog(this, "Unable to Fetch Point Data" + " : " + e.getMessage(), String.valueOf(R.string.error));
        }
    }

    private void fetchYearData() {
        // A successful response clears the list, so this entry stays only when the request fails
        // or returns no body.
        this.years.add(Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));
        try {
            ApiClient.getClient().create(APIInterface.class).fetchYears().enqueue(new Callback<ResponseGetYearData>() {
                @Override
                public void onFailure(Call<ResponseGetYearData> call, Throwable th) {
                    ProfileActivity.this.progressBar.hideProgress();
                    CustomDialog.showDialog(ProfileActivity.this, "Unable to Fetch Year Data" + " : " + th.getMessage(), String.valueOf(R.string.error));
                }

                @Override
                public void onResponse(Call<ResponseGetYearData> call, Response<ResponseGetYearData> response) {
                    if (response.body() != null) {
                        years.clear();
                        List<Years> yearList = response.body().getYears();
                        for (int i = 0; i < yearList.size(); i++) {
                            years.add(yearList.get(i).getYear());
                        }
                        // Binding first sets selectedMonth and selectedYear, which the following
                        // count request reads.
                        bindMonthYearSpinner();
                        fetchDateScanCount();
                    } else {
                        progressBar.hideProgress();
                        CustomDialog.showDialog(ProfileActivity.this, "Unable to Fetch Year Data", String.valueOf(R.string.error));
                    }
                }
            });
        } catch (Exception e) {
            progressBar.hideProgress();
            CustomDialog.showDialog(this, "Unable to Fetch Year Data" + " : " + e.getMessage(), String.valueOf(R.string.error));
        }
    }

    /**
     * Must run after setContentView; it creates the progress bar and the row list before any
     * callback can use them.
     */
    private void findID() {
        this.progressBar = new ProgessBar();
        this.usermonthlyData = new ArrayList<>();

        try {
            Intent intent = this.getIntent();
            // The extra's key is the text of the userId string resource.
            this.userId = intent.getStringExtra(this.getString(R.string.userId));
        } catch (Exception e) {
            // If reading the extra throws, userId stays null and the text view below gets null.
            CustomDialog.showDialog(this, e.getMessage(), String.valueOf(R.string.error));
        }

        AppCompatTextView userId_Text = this.findViewById(R.id.userId_Text);
        userId_Text.setText(this.userId);
        this.reportRecyclerView = this.findViewById(R.id.monthlyReportRecyclerView);
        this.countText = this.findViewById(R.id.count);
        this.monthSpinner = this.findViewById(R.id.monthSpinner);
        this.yearSpinner = this.findViewById(R.id.yearSpinner);
        this.pointSpinner = this.findViewById(R.id.pointSpinner);
        // Starts the chain of points, then years, then the count.
        this.fetchPointData();
    }

    /**
     * totalCount is reset when each successful response arrives, so the total covers only that
     * response. The request sends the current month, year and point selections.
     */
    public void fetchDateScanCount() {
        try {
            // The request is built from the field values at call time, so it reflects whatever the
            // spinners last reported.
            ApiClient.getClient().create(APIInterface.class).fetchUserCount(new RequestFetchUser(userId, selectedMonth, selectedYear, selectedPoint)).enqueue(new Callback<ResponseFetchUser>() {
                @Override
                public void onFailure(Call<ResponseFetchUser> call, Throwable th) {
                    progressBar.hideProgress();
                    CustomDialog.showDialog(ProfileActivity.this, "Failed to fetch data" + th.getMessage(), String.valueOf(R.string.error));
                }

                @Override
                public void onResponse(Call<ResponseFetchUser> call, Response<ResponseFetchUser> response) {
                    // An HTTP error status leaves the body null.
                    if (response.body() == null) {
                        progressBar.hideProgress();
                        CustomDialog.showDialog(ProfileActivity.this, "Failed to fetch data", String.valueOf(R.string.error));
                        return;
                    }
                    // Only a success value of "1" (case-insensitive) fills the report; any other
                    // value shows the server's message.
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        usermonthlyData.clear();
                        totalCount = 0;
                        HashMap<String, String> month_date_NumberMap = response.body().getMonthCount();

                        // All 31 days are written whatever the month's length; days missing from
                        // the response become "0", e.g. a response of {"3":"5","10":"2"} gives "5"
                        // for day 3, "2" for day 10 and "0" for the other 29.
                        for (int i = 1; i < 32; i++) {
                            monthCountMap.put(Integer.toString(i), month_date_NumberMap.containsKey(Integer.toString(i)) ? month_date_NumberMap.get(Integer.toString(i)) : "0");
                        }

                        // With that example totalCount ends at 7. Each row is labelled
                        // day-month-year with an unpadded day, e.g. day 3 with selectedMonth "03"
                        // and year Y gives "3-03-Y".
                        for (int i = 1; i < 32; i++) {
                            // A day key that the response maps to null stays null here, so it is
                            // skipped in the sum and its row gets a null count.
                            if (monthCountMap.get(Integer.toString(i)) != null) {
                                totalCount += Integer.parseInt(monthCountMap.get(Integer.toString(i)));
                            }
                            usermonthlyData.add(new UserData(i + "-" + selectedMonth + "-" + selectedYear, monthCountMap.get(Integer.toString(i))));
                        }
                        countText.setText("Count (Total" + " => " + totalCount + ")");
                        progressBar.hideProgress();
                        // A new adapter is created for each successful response.
                        setMonthlyReportInRecyclerView();
                    } else {
                        progressBar.hideProgress();
                        CustomDialog.showDialog(ProfileActivity.this, response.body().getMessage(), String.valueOf(R.string.error));
                    }
                }
            });
        } catch (Exception e) {
            this.progressBar.hideProgress();
            CustomDialog.showDialog(this, e.getMessage(), String.valueOf(R.string.error));
        }
    }

    /**
     * After the default back handling, MainActivity is started explicitly and this activity is
     * finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_profile);
        ConstraintLayout constraintLayout = this.findViewById(R.id.activity_main);
        AnimationDrawable animationDrawable = (AnimationDrawable) constraintLayout.getBackground();
        animationDrawable.setEnterFadeDuration(100);
        animationDrawable.setExitFadeDuration(4000);
        animationDrawable.start();
        Log.d("", "***********Log1********");
        this.findID();
    }

    /**
     * Clears the rows and notifies the adapter so the list empties before the new request; a
     * successful response installs a fresh adapter.
     */
    public void onRefreshClick(View view) {
        this.progressBar.showProgress(this);
        this.usermonthlyData.clear();
        if (this.reportRecyclerView.getAdapter() != null)
            this.reportRecyclerView.getAdapter().notifyDataSetChanged();
        this.fetchDateScanCount();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Unlike refresh, the old rows stay visible until the new response replaces them.
     */
    public void onSearchClick(View view) {
        this.progressBar.showProgress(this);
        this.fetchDateScanCount();
    }

    /**
     * Replaces both the layout manager and the adapter on every call, bound to the current
     * usermonthlyData list.
     */
    public void setMonthlyReportInRecyclerView() {
        ReportAdapter adapter = new ReportAdapter(this.usermonthlyData);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        this.reportRecyclerView.setLayoutManager(layoutManager);
        this.reportRecyclerView.setAdapter(adapter);
    }
}
