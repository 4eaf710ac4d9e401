/*
 * Runs the camera scanning screen. On create it shows the stored user id and asks for camera
 * permission, then starts a CodeScanner once permission is granted. Each decoded text goes on the
 * UI thread to verifyCode, which reverses a per-position character shift, splits the result on
 * commas and, when exactly four fields come out, sends the user id with the first and fourth
 * fields to the verify endpoint. The reply selects a success dialog, an already-scanned dialog
 * with scan details, or a failure dialog. All of these share the dialog field, which
 * onScanNextClick dismisses before it restarts the preview.
 */
package com.fenbenia.jkprotomaxqrcodescanner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.fenbenia.jkprotomaxqrcodescanner.api.APIInterface;
import com.fenbenia.jkprotomaxqrcodescanner.api.ApiClient;
import com.fenbenia.jkprotomaxqrcodescanner.model.ResponseScanQRModel;
import com.fenbenia.jkprotomaxqrcodescanner.model.ScanQRModel;
import com.fenbenia.jkprotomaxqrcodescanner.profile.ProfileActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult so that only the reply to this camera request shows or
     * hides the error view and starts scanning.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 123;

    /**
     * Shown when camera permission is refused and hidden again once it is granted.
     */
    public AppCompatTextView cameraSettingErrorView;
    /**
     * One instance for the activity: verifyCode shows it before the request, and every callback
     * path and the catch block hide it.
     */
    public ProgessBar progressHelper;
    /**
     * Read once in onCreate, then displayed, sent with every verify request and passed to the
     * profile screen.
     */
    public String userId;
    /**
     * Stays null until permission is granted and startScanning runs, which is why onResume,
     * onPause and onScanNextClick check it first.
     */
    private CodeScanner mCodeScanner;

    /**
     * Holds the most recently created result dialog. Each new dialog replaces the reference, so
     * onScanNextClick dismisses only the latest one.
     */
    public Dialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView userName = findViewById(R.id.user_Name);
        cameraSettingErrorView = findViewById(R.id.cameraSettingError);
        userId = SharedPreference.getInstance(this).getUserId();
        userName.setText(userId);

        progressHelper = new ProgessBar();
        // Called last so the views and progressHelper already exist when a scan can reach
        // verifyCode.
        checkPermission();
    }

    /**
     * Static accessor used by the scanner view's click listener to reach the private scanner.
     */
    public static CodeScanner getCodeScanner(MainActivity mainActivity) {
        return mainActivity.mCodeScanner;
    }

    /**
     * Static bridge that lets the decode callback reach the private verifyCode.
     */
    public static void handleScannedCode(MainActivity mainActivity, String text) {
        mainActivity.verifyCode(text);
    }

    /**
     * Clears the stored session, opens the login screen and finishes this activity so it leaves
     * the back stack; any exception appears in the failure dialog.
     */
    public void onLogoutClick(View v) {
        try{
            SharedPreference.getInstance(this).clearuserSession();
            Intent login = new Intent(this, LoginActivity.class);
            startActivity(login);
            finish();
        }catch (Exception e) {
            showResultDialog(e.getMessage(), "", false);
        }
    }

    public void onProfileClick(View v) {
        // The user id travels as an extra under the key held in R.string.userId, and this screen
        // finishes afterwards.
        Intent profile = new Intent(this, ProfileActivity.class).putExtra(getString(R.string.userId), userId);
        startActivity(profile);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the other activities of this task, so back leaves the app
        // instead of returning to an earlier screen.
        finishAffinity();
    }

    public void onCloseClick(View v) {
        finishAffinity();
    }

    /**
     * Undoes the position-dependent shift on the scanned text, then requires four comma-separated
     * fields before calling the server. Only the reply callbacks decide which dialog appears.
     */
    private void verifyCode(String code) {

        DecryptQRCode decrypt = new DecryptQRCode();
        decrypt.encryptedText = code;
        decrypt.decryptedText = "";

        // Shift each character back by an offset that depends on its position
        for(int i=0; i < decrypt.encryptedText.length(); i++)
        {
            // The character is held as an int so the offset is subtracted in integer arithmetic; a
            // code smaller than its offset goes negative, and the char cast wraps it to a large
            // value.
            int dec = decrypt.encryptedText.charAt(i);

            // The offsets repeat every four characters: indices 0, 4 and 8 use the first case, and
            // index 6 (6 % 4 = 2) subtracts 4.
            switch (i%4)
            {
                case 0:
                    decrypt.decryptedText = decrypt.decryptedText + (char)(dec - 14);
                    break;
                case 1:
                    decrypt.decryptedText = decrypt.decryptedText + (char)(dec - 29);
                    break;
                case 2:
                    decrypt.decryptedText = decrypt.decryptedText + (char)(dec - 4);
                    break;
                case 3:
                    decrypt.decryptedText = decrypt.decryptedText + (char)(dec - 24);
                    break;
            }
        }
        // String.split drops trailing empty strings, so a text ending in a comma such as "a,b,c,"
        // gives three fields and fails the check below.
        final String[] qrFields = decrypt.decryptedText.split(",");

        // Exactly four fields are required; only field 0 and field 3 are sent, and field 3 also
        // feeds the local serial number below.
        if(qrFields.length != 4) {
            showResultDialog("Invalid QR Code", "", false);
            return;
        }

        try {
            progressHelper.showProgress(MainActivity.this);

            // Retrofit's create builds an APIInterface implementation from the client that
            // ApiClient returns; verifyQR then yields a call that has not run yet.
            final APIInterface apiInterface = ApiClient.getClient().create(APIInterface.class);
            ScanQRModel scanQRModel = new ScanQRModel(userId, qrFields[0], qrFields[3]);
            Call<ResponseScanQRModel> qrCallBack = apiInterface.verifyQR(scanQRModel);

            // enqueue runs the request off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so dialogs can be built in them directly.
            qrCallBack.enqueue(new Callback<ResponseScanQRModel>() {
                @Override
                public void onResponse(Call<ResponseScanQRModel> call, Response<ResponseScanQRModel> response) {
                    progressHelper.hideProgress();
                    // An HTTP error status leaves the body null.
                    if(response.body() == null) {
                        showResultDialog("Invalid QR Code", "", false);
                        return;
                    }
                    String message = "";
                    // Only a success value of "1", in any letter case, counts as a valid first
                    // scan.
                    if(response.body().getSuccess().equalsIgnoreCase("1")) {

                        int count = 0;
                        String serialNumber = "";
                        String sno = "";

                        if(response.body().getSno().equalsIgnoreCase("no sno")){
                            // Copies the characters of field 3 from index 5 up to, but not
                            // including, the last two. For a 12-character field the loop runs
                            // while count + 5 < 10, taking indices 5 to 9 (five characters). A
                            // field shorter than 8 characters gives an empty sno.
                            while((count + 5) < (qrFields[3].length() - 2)) {
                                sno = sno + qrFields[3].charAt(count + 5);
                                count = count + 1;
                            }
                            serialNumber = "JKPSRN100".concat(sno);
                        } else {
                            serialNumber = response.body().getSno();
                        }

                        // The success dialog ignores the message passed here and shows the serial
                        // number in its own valid-code sentence.
                        showResultDialog(response.body().getMessage(), serialNumber, true);

                    } else {

                        // A failed reply gets the detailed dialog only when its message contains
                        // the already-scanned phrase; any other failure shows the generic invalid
                        // message.
                        if(response.body().getMessage().contains("QR Code Already Scanned by")) {

                            int count = 0;
                            String serialNumber = "";
                            String sno = "";

                            if(response.body().getSno().equalsIgnoreCase("no sno")) {

                                while((count + 5) < (qrFields[3].length() - 2)) {
                                    sno = sno + qrFields[3].charAt(count + 5);
                                    count = count + 1;
                                }

                                // The plain "JKPSRN100" form stays unless the parsed number
                                // exceeds 100000.
                                serialNumber = "JKPSRN100".concat(sno);
                                int hundredThousands = 0;
                                int no = 0;
                                // An sno that is empty or not all digits keeps the "JKPSRN100" form.
                                try {
                                    no = Integer.parseInt(sno);
                                } catch (NumberFormatException e) {
                                }
                                // Splits the number into whole hundred-thousands and a remainder.
                                // 250000 gives hundredThousands 2 and no 50000, so the serial
                                // becomes "JKPSRN2L050000". Exactly 100000 is not reduced and keeps
                                // the "JKPSRN100" form.
                                while((no) > 100000) {
                                    no = no - 100000;
                                    hundredThousands++;
                                }
                                if(hundredThousands > 0) {
                                    serialNumber = "JKPSRN".concat(hundredThousands + "")
                                            .concat("L0").concat(no + "");
                                }

                            } else {
                                serialNumber = response.body().getSno();
                            }

                            // These reply fields fill the details panel; the organisation text
                            // controls whether the location row is shown.
                            message = response.body().getMessage();
                            String dealerName = response.body().getScanBy();
                            String scanedDate = response.body().getScanDate();
                            String orgDepName = response.body().getOrg();

                            // Built inline on the same layout as showResultDialog, but with the
                            // already-scanned panel filled in. It is stored in the field so
                            // onScanNextClick can dismiss it.
                            dialog = new Dialog(MainActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.success_qrcode_dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.color.white);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            final ImageView imageView = dialog.findViewById(R.id.itemImage);
                            AppCompatTextView heading = dialog.findViewById(R.id.dialog_text1);
                            AppCompatTextView title = dialog.findViewById(R.id.dialog_text2);
                            ConstraintLayout layoutForAlreadyScan = dialog.findViewById(R.id.layoutForAlreadyScan);
                            AppCompatTextView scanedOrg = dialog.findViewById(R.id.dialog_textloc);
                            AppCompatTextView scanedDealer = dialog.findViewById(R.id.dialog_textdealer);
                            AppCompatTextView scanedQRNO = dialog.findViewById(R.id.dialog_textc_no);
                            AppCompatTextView scanedDateView = dialog.findViewById(R.id.dialog_textscaned_date);
                            LinearLayoutCompat linearLocation = dialog.findViewById(R.id.linearLoc);

                            // The panel ends up visible, because it is set to VISIBLE again after
                            // the failure heading and message are filled.
                            layoutForAlreadyScan.setVisibility(View.GONE);
                            imageView.setImageResource(R.mipmap.failure);
                            heading.setText("Opps Failure!");
                            heading.setTextColor(getResources().getColor(R.color.Failure));
                            title.setText(message);

                            layoutForAlreadyScan.setVisibility(View.VISIBLE);
                            scanedDealer.setText(dealerName);
                            scanedQRNO.setText(serialNumber);
                            scanedDateView.setText(scanedDate);

                            // The location row is hidden when the organisation text is empty and
                            // shown with that text otherwise.
                            if(orgDepName.isEmpty() || orgDepName.equals("")) {
                                linearLocation.setVisibility(View.GONE);
                            } else {
                                scanedOrg.setText(orgDepName);
                                linearLocation.setVisibility(View.VISIBLE);
                            }
                            dialog.show();
                        } else {
                            showResultDialog("Invalid QR Code", "", false);
                        }

                    }
                }
                @Override
                public void onFailure(Call<ResponseScanQRModel> call, Throwable t) {
                    progressHelper.hideProgress();
                    // Covers a request that failed or a reply that could not be read; the
                    // throwable's message is appended directly after the text, with no separator.
                    showResultDialog("Invalid QR Code" + t.getMessage(), "", false);
                }
            });
        } catch (Exception ex) {
            // Catches exceptions thrown while building or enqueuing the request, before any
            // callback can run, so the progress dialog is hidden here too.
            progressHelper.hideProgress();
            showResultDialog("Invalid QR Code" + ex.getMessage(), "", false);
        }
    }

    @SuppressLint("SuspiciousIndentation")
    public void onScanNextClick(View v) {
        // The dialog is still null if no result has been shown since the activity started.
        if(dialog != null)
            dialog.dismiss();
        if(mCodeScanner != null) {
            mCodeScanner.startPreview();
        }
    }

    /**
     * isSuccess picks the icon, heading and colour. On success the passed title is replaced, so a
     * qrcode_for_verify of "JKPSRN100123" shows "#JKPSRN100123 is a Valid QR Code"; on failure the
     * title is shown unchanged.
     */
    public final void showResultDialog(String title, String qrcode_for_verify, boolean isSuccess) {
        dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.success_qrcode_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ImageView imageView = dialog.findViewById(R.id.itemImage);
        final AppCompatTextView heading = dialog.findViewById(R.id.dialog_text1);
        final AppCompatTextView message = dialog.findViewById(R.id.dialog_text2);
        ConstraintLayout layoutForAlreadyScan = dialog.findViewById(R.id.layoutForAlreadyScan);
        // The layout is shared with the already-scanned dialog, so its details panel is hidden for
        // plain results.
        layoutForAlreadyScan.setVisibility(View.GONE);

        if(isSuccess) {
            imageView.setImageResource(R.mipmap.success);
            heading.setText("Congratulations!");
            heading.setTextColor(getResources().getColor(R.color.Success));
            title = "#" + qrcode_for_verify + " is a Valid QR Code";
        } else {
            imageView.setImageResource(R.mipmap.failure);
            heading.setText("Opps Failure!");
            heading.setTextColor(getResources().getColor(R.color.Failure));
        }
        message.setText(title);
        dialog.show();
    }

    /**
     * Binds a CodeScanner to the scanner view. The decode result is posted with runOnUiThread so
     * that verifyCode, which creates dialogs, runs on the main thread.
     */
    private void startScanning() {
        try {
            CodeScannerView scannerView = findViewById(R.id.scanner_view);
            mCodeScanner = new CodeScanner(this, scannerView);
            mCodeScanner.setDecodeCallback(new DecodeCallback() {
                @Override
                public void onDecoded(@NonNull final Result result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.handleScannedCode(MainActivity.this, result.getText());
                        }
                    });
                }
            });
            // Tapping the view restarts the preview, which onScanNextClick also does after a
            // result dialog.
            scannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.getCodeScanner(MainActivity.this).startPreview();
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public void checkPermission() {
        // A request is made only when permission is currently denied; otherwise scanning starts at
        // once.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
        } else {
            startScanning();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array, as when the request is interrupted, is treated the same as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraSettingErrorView.setVisibility(View.GONE);
                startScanning();
            } else {
                cameraSettingErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts the preview each time the activity returns to the foreground, once the scanner
        // exists.
        if(mCodeScanner != null)
            mCodeScanner.startPreview();
    }

    @Override
    public final void onPause() {
        // Camera resources are released before super.onPause; onResume starts the preview again.
        if(mCodeScanner != null)
            mCodeScanner.releaseResources();
        super.onPause();
    }
}
