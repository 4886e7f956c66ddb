/*
 * Venue screen whose button opens a map app at fixed coordinates with a labelled pin. A short
 * toast on creation tells the user to tap for the location. The second button is hidden right
 * after lookup, so only the first can be pressed even though both get identical listeners.
 */
package meltevan.pydirajuweddinginvitation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

public class Venue extends Activity{
    Button venue1,venue2;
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue);

       Toast.makeText(getApplicationContext(),"Click on Marriage/Reception for Geo location",Toast.LENGTH_SHORT).show();
       venue1=findViewById(R.id.venue1);
        venue2=findViewById(R.id.venue2);
        venue2.setVisibility(View.GONE);
// The geo URI centres the map on the point, and the q part places a pin whose label sits in
// parentheses; with these values the URI begins "geo:17.662864,82.9398787" and ends with "&z=16",
// a zoom level.
venue1.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        double latitude = 17.662864;
        double longitude = 82.9398787;
        String label = "Bayyavaram";
        String uriBegin = "geo:" + latitude + "," + longitude;
        String query = latitude + "," + longitude + "(" + label + ")";
        // Encoding keeps the label and separators in the query from breaking the query string.
        String encodedQuery = Uri.encode(query);
        String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
        Uri uri = Uri.parse(uriString);
        Intent mapvenue1 = new Intent(android.content.Intent.ACTION_VIEW, uri);
        // setPackage limits the intent to that one maps app; if it is not installed, startActivity
        // throws ActivityNotFoundException, which is not caught here.
        mapvenue1.setPackage("com.google.android.apps.maps");
        startActivity(mapvenue1);
    }
});
        venue2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

        double latitude = 17.662864;
        double longitude = 82.9398787;
        String label = "Bayyavaram";
        String uriBegin = "geo:" + latitude + "," + longitude;
        String query = latitude + "," + longitude + "(" + label + ")";
        String encodedQuery = Uri.encode(query);
        String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
        Uri uri = Uri.parse(uriString);
        Intent mapvenue2 = new Intent(android.content.Intent.ACTION_VIEW, uri);
        mapvenue2.setPackage("com.google.android.apps.maps");
        startActivity(mapvenue2);
            }
        });
    }
}
