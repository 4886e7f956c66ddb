/*
 * Shows three call buttons that each dial a fixed number straight away. CALL_PHONE is checked
 * through ishavingPermission when the screen opens and again before every call, and requested
 * through requestCallPermission when it is missing. The request and its answer are matched by
 * permissioncode, and a refusal closes the screen through onBackPressed.
 */
package meltevan.pydirajuweddinginvitation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Contact extends Activity implements View.OnClickListener {
    Button phone1,phone2,phone3,pmain1,pmain2;
    static int pos=0;
    TextView ts;
    int permissioncode=23;
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //request full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //request for portrait view
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //request to remove Title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag, orientation and no-title request all come before setContentView;
        // requestWindowFeature must be called before the content view is set or the window throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        phone1=findViewById(R.id.aphone1);
        phone2=findViewById(R.id.aphone2);
        phone3=findViewById(R.id.aphone3);
        ts=findViewById(R.id.cphone121);
        phone1.setOnClickListener(this);
        phone2.setOnClickListener(this);
        phone3.setOnClickListener(this);
        // The font is read from the app's assets on every creation and is only applied to the
        // heading text view.
        Typeface face=Typeface.createFromAsset(getAssets(),"BaroqueScript.ttf");
        ts.setTypeface(face);
        // Asking at start brings up the system dialog before any button is pressed; its answer
        // arrives in onRequestPermissionsResult.
        if(!ishavingPermission()) requestCallPermission();
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.aphone1:
                call("tel:5550100001");
                break;
            case R.id.aphone2:
                call("tel:5550100002");
                break;
            case R.id.aphone3:
                call("tel:5550100003");
                break;

        }
    }
    private void requestCallPermission() {
        // The rationale toast only shows once the user has declined before without choosing never
        // to be asked again; the request itself is sent either way.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CALL_PHONE)){
            Toast.makeText(getApplicationContext(),"To make a phone call, please allow this permission",Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.CALL_PHONE},permissioncode);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is read because a single permission is asked for; an empty result
        // array, as when the request is interrupted, leaves the screen open.
        if(requestCode==permissioncode && grantResults.length>0 && grantResults[0]!= PackageManager.PERMISSION_GRANTED)
            onBackPressed();
    }
    /**
     * ACTION_CALL dials straight away with no dialer step. Without CALL_PHONE, startActivity
     * throws a SecurityException, so the permission is asked for again instead, as after a
     * cancelled request. The number must be a "tel:" URI.
     */
    void call(String phonenumber){
        if(!ishavingPermission()){ requestCallPermission(); return; }
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(phonenumber));
        startActivity(callIntent);

    }
    private boolean ishavingPermission(){
        int result= ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE);
        if(result== PackageManager.PERMISSION_GRANTED)return true;
        else return false;
    }
}
