/*
 * Shows the invitation text full screen in portrait, with a script font from the app's assets
 * applied to six text views looked up from the layout.
 */
package meltevan.pydirajuweddinginvitation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class Invitation extends Activity  {
    TextView i11,i21,i31,i41,i51,i61,i71,i81,i91;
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
        // The flags and orientation are set before super.onCreate, and requestWindowFeature runs
        // before setContentView, as the window requires.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        // One Typeface is built and shared by all six views instead of loading the asset once per
        // view.
        Typeface face=Typeface.createFromAsset(getAssets(),"kberry.ttf");
        i11=findViewById(R.id.i1);
        i21=findViewById(R.id.i2);
        i31=findViewById(R.id.i3);
        i41=findViewById(R.id.i4);
        i61=findViewById(R.id.i6);
        i51=findViewById(R.id.i5);
        i11.setTypeface(face);
        i21.setTypeface(face);
        i31.setTypeface(face);
        i61.setTypeface(face);
        i51.setTypeface(face);
        i41.setTypeface(face);
    }
}
