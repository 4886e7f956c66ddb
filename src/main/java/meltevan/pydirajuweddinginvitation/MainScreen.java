package meltevan.pydirajuweddinginvitation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Main menu that the splash screen opens: one button for each screen. It stays on the back stack,
 * so back from any of them returns here.
 */
public class MainScreen extends Activity implements View.OnClickListener {
    Button invitation,venue,contact,wishes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //request full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //request for portrait view
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //request to remove Title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above must stay before setContentView: Android throws once the
        // window has content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        // These ids must exist in activity_main_screen, or findViewById returns null and the
        // setOnClickListener calls below throw.
        invitation=findViewById(R.id.invitation);
        venue=findViewById(R.id.venue);
        contact=findViewById(R.id.contact);
        wishes=findViewById(R.id.wishes);
        invitation.setOnClickListener(this);
        venue.setOnClickListener(this);
        contact.setOnClickListener(this);
        wishes.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Any other view id starts nothing, and the menu is never finished here.
        switch(v.getId()){
            case R.id.invitation:
                startActivity(new Intent(this, Invitation.class));
                break;
            case R.id.venue:
                startActivity(new Intent(this, Venue.class));
                break;
            case R.id.contact:
                startActivity(new Intent(this, Contact.class));
                break;
            case R.id.wishes:
                startActivity(new Intent(this, Wishes.class));
                break;
        }
    }
}
