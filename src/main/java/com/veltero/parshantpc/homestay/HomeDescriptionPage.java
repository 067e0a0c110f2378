/*
 * Shows one homestay listing. onCreate reads the launch extras and the saved login preferences,
 * binds the views, and starts HomeDetailsTask. That task posts the home id and user id to the
 * server on a background thread and parses the JSON reply into this activity's String fields. Its
 * onPostExecute then fills the texts, the facilities grid, the favourite heart and the image
 * flipper. Tapping the heart calls addToFavourites or removeFromFavourites, whose replies come
 * back through onResponse under request codes 22 and 23; a successful reply starts a new details
 * task so the favourite flag is read again. The listeners read the same fields the task writes, so
 * they show data only after a load has finished.
 */
package com.veltero.parshantpc.homestay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.veltero.parshantpc.homestay.adapter.FacilityAdapter;
import com.veltero.parshantpc.homestay.models.FacilityInfo;
import com.veltero.parshantpc.homestay.network.ApiCallback;
import com.veltero.parshantpc.homestay.network.ApiRequestTask;
import com.veltero.parshantpc.homestay.network.ConnectionChecker;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ApiCallback so that the two favourite requests made here report their replies back to
 * this activity.
 */
public class HomeDescriptionPage extends AppCompatActivity implements ApiCallback {

    /**
     * Plus and minus pairs that expand and collapse the about-home, about-area and home-rules
     * texts; each pair's listeners are wired in onPostExecute.
     */
    ImageButton plusButton, minusButton,plusAreaButton, minusAreaButton,plusRuleButton, minusRuleButton;
    /**
     * Rows whose tap expands the matching text just as the plus button does.
     */
    LinearLayout plusLayout, plusAreaLayout,plusRuleLayout;
    Button bookButton;
    /**
     * Created only by addToFavourites and removeFromFavourites; onResponse and onResponseWithCount
     * cancel it.
     */
    ProgressDialog progressDialog;
    ImageButton favouriteButton;

    GridView facilitiesGrid;
    /**
     * The same list instance is handed to facilitiesAdapter, so onPostExecute refills it in place
     * and notifies the adapter instead of creating a new list.
     */
    List<FacilityInfo> facilities;
    FacilityAdapter facilitiesAdapter;
    ViewFlipper imageFlipper;
    ImageView homeImage1, homeImage2,homeImage3, homeImage4,ownerImage;
    TextView homeTitleText,addressText,checkInTimeText,checkOutTimeText,familyText,couplesText,
            malesText,femalesText,studentsText,aboutHomeText,aboutAreaText,homeRulesText,backArrow,
            havePetText,familySmokeText,guestSmokeText,indoorSmokeText,outdoorSmokeText,petDetailsText;

    /**
     * Taken from the "homedetailsid" extra and sent to the server; the favourite requests use
     * homeDetailsIdValue, which is parsed from the reply instead.
     */
    String homeDetailsId;

    /**
     * Replaced with a new instance for every load, because an AsyncTask instance can be executed
     * only once.
     */
    private HomeDetailsTask detailsTask = null;
    /**
     * Shared page state. Most fields are written by fetchHomeDetails on a worker thread and read
     * on the UI thread. The navigation fields come from the intent extras and the user fields from
     * the "Login" preferences. response holds the raw reply body of the latest load, which the
     * book button passes on as "res".
     */
    String spareDetail=null, checkIn=null, checkOut=null,homeTitle=null,aboutHome=null,address=null,latitude=null,
            longitude=null,aboutArea=null,homeRules=null,isFamilySmoke=null,isGuestSmoke=null,isIndoorSmoke=null,
            isOutdoorSmoke=null,isCoupleAllowed=null,isMaleAllowed=null,isFamilyAllowed=null,isFemaleAllowed=null,
            isStudentAllowed=null,petDetails=null,familyHobbies=null,ownerName=null,ownerEmail = null,
            ownerImageName=null,ownerPhone=null,homeName=null,isHavePets=null,
            homeDetailsIdValue=null,homeImageName1=null,homeImageName2 = null,
            homeImageName3=null, homeImageName4=null,cityName=null,checkInDate=null,checkOutDate=null,personCount=null,
            response=null,userId=null,userMail=null,userName=null,userPhone=null,userRole=null,backToProperty=null,
            backToMain =null,guruMasterId=null,location=null,backToGuruHomes=null;
    private Boolean pendingFlag = false;
    /**
     * The "favourite" flag from the latest reply, compared as "0" or "1"; it stays null until a
     * load has parsed it.
     */
    String favourite=null;

    @Override
    public void onResponse(String response, int requestCode){

        // Cancelling first means every branch below dismisses the wait dialog.
        progressDialog.cancel();
        if(requestCode==22){
            if(response.equalsIgnoreCase("added")){
                // The reload re-reads "favourite", so the next tap goes the other way. For
                // example, favourite "0", a tap, the reply "added", then the reload parses "1" and
                // the next tap removes.
                detailsTask = new HomeDetailsTask(HomeDescriptionPage.this,getString(R.string.basic_url) + "Host/mobileProperty",homeDetailsId,userId);
                detailsTask.execute();
                favouriteButton.setImageResource(R.drawable.heart);
                favouriteButton.setColorFilter(getResources().getColor(R.color.red_color));
                Toast.makeText(getApplicationContext(),"this home is favourite done", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getApplicationContext(),"somthing Went Wrong due to add favourite", Toast.LENGTH_LONG).show();
            }
        }else if(requestCode==23){
            if(response.equalsIgnoreCase("removed")){
                detailsTask = new HomeDetailsTask(HomeDescriptionPage.this,getString(R.string.basic_url) + "Host/mobileProperty",homeDetailsId,userId);
                detailsTask.execute();
                favouriteButton.setImageResource(R.drawable.heart);
                // A transparent filter drops the red tint that was set when the home was added.
                favouriteButton.setColorFilter(getResources().getColor(R.color.transparent_color));
                Toast.makeText(getApplicationContext(),"Favourite removed successfully", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getApplicationContext(),"somthing Went Wrong due to remove favourite", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(getApplicationContext(),"error due to server", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponseWithCount(String response, int requestCode, int count){

        progressDialog.cancel();
        Toast.makeText(getApplicationContext(), "Failed your response", Toast.LENGTH_LONG).show();
    }


    /**
     * Called from the heart click only when favourite is "0". It posts user_id and the
     * home_details_id parsed from the reply, tagged with request code 22, which onResponse
     * matches. When there is no connection it shows an alert instead and sends nothing.
     */
    public void addToFavourites() {

        if(ConnectionChecker.isConnected(this)) {
            // This dialog stays up until one of the ApiCallback methods cancels it.
            progressDialog = ProgressDialog.show(this,"","Please wait...");
            // TreeMap keeps the post parameters in sorted key order.
            Map<String,String> postParams = new TreeMap<>();
            postParams.put("user_id", userId);
            postParams.put("home_details_id", homeDetailsIdValue);
            // The request code 22 has to match the branch in onResponse, or the reply falls
            // through to the server-error toast.
            new ApiRequestTask(this,"index.php/Booking/addFavourites",22,postParams,this);
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please Check your connection ! ");
            // Not cancelable, so back cannot dismiss the alert; its only button leaves for
            // MainActivity.
            builder.setCancelable(false);
            builder.setNegativeButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent(getApplicationContext(),MainActivity.class);
                            startActivity(i);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    /**
     * Mirror of addToFavourites for a home that is already a favourite (favourite is "1"). It
     * calls removeFavourites with request code 23 and shows the same offline alert.
     */
    public void removeFromFavourites(){

        if(ConnectionChecker.isConnected(this)){
            progressDialog = ProgressDialog.show(this,"","Please wait...");
            Map<String,String> postParams = new TreeMap<>();
            postParams.put("user_id",userId);
            postParams.put("home_details_id",homeDetailsIdValue);
            // Code 23 selects the "removed" branch in onResponse.
            new ApiRequestTask(this,"index.php/Booking/removeFavourites",23,postParams,this);
        }else{

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please Check your connection ! ");
            builder.setCancelable(false);
            builder.setNegativeButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent(getApplicationContext(),MainActivity.class);
                            startActivity(i);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }
    }


    @Override
    public void onBackPressed(){
        Intent i=null;
        if(backToProperty !=null){
            i = new Intent(getApplicationContext(),MyProperty.class);
        }else if(backToMain !=null){
            i = new Intent(getApplicationContext(),MainActivity.class);
        }else if(backToGuruHomes !=null){
            i = new Intent(getApplicationContext(),GuruHomes.class);
            // Passes back the same guru_master_id and location extras this page received.
            i.putExtra("guru_master_id",guruMasterId);
            i.putExtra("location",location);
        }else{
            i = new Intent(getApplicationContext(),MainActivity.class);
        }
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_description_page);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Tint the status bar on Lollipop and above
            Window window = getWindow();
            // setStatusBarColor only takes effect once this flag is set on the window.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.loginstatusbar));
        }

        /*These are details view Initialization*/
        plusButton = (ImageButton)findViewById(R.id.plus);
        minusButton = (ImageButton)findViewById(R.id.minus);
        plusAreaButton = (ImageButton)findViewById(R.id.plus_area);
        minusAreaButton = (ImageButton)findViewById(R.id.minus_area);
        plusRuleButton = (ImageButton)findViewById(R.id.plus_rule);
        minusRuleButton = (ImageButton)findViewById(R.id.minus_rule);
        imageFlipper = (ViewFlipper)findViewById(R.id.viewFlip);
        ownerImage = (ImageView)findViewById(R.id.homeownerimage);
        homeImage1 = (ImageView)findViewById(R.id.imageView1);
        homeImage2 = (ImageView)findViewById(R.id.imageView2);
        homeImage3 = (ImageView)findViewById(R.id.imageView3);
        homeImage4 = (ImageView)findViewById(R.id.imageView4);
        backArrow = (TextView) findViewById(R.id.backarrow);

        homeTitleText = (TextView)findViewById(R.id.home_titletxt);
        addressText = (TextView)findViewById(R.id.google_search_addresstxt);
        checkInTimeText = (TextView)findViewById(R.id.checkintimetxt);
        checkOutTimeText = (TextView)findViewById(R.id.checkouttimetxt);
        familyText = (TextView)findViewById(R.id.familytxt);
        couplesText = (TextView)findViewById(R.id.couplestxt);
        malesText = (TextView)findViewById(R.id.maletxt);
        femalesText = (TextView)findViewById(R.id.femalestxt);
        studentsText = (TextView)findViewById(R.id.studentstxt);
        aboutHomeText = (TextView)findViewById(R.id.about_hometxt);
        aboutAreaText = (TextView)findViewById(R.id.about_areatxt);
        homeRulesText = (TextView)findViewById(R.id.home_rulestxt);
        familySmokeText = (TextView)findViewById(R.id.isfamilysmoketxt);
        guestSmokeText = (TextView)findViewById(R.id.isguestsmoketxt);
        indoorSmokeText = (TextView)findViewById(R.id.indoorsmoketxt);
        outdoorSmokeText = (TextView)findViewById(R.id.outdoorsmoketxt);
        petDetailsText = (TextView)findViewById(R.id.pet_detailstxt);
        havePetText = (TextView)findViewById(R.id.wehavepettxt);

        facilitiesGrid = (GridView) findViewById(R.id.horizontal_gridView);
        plusLayout = (LinearLayout)findViewById(R.id.layout_plus);
        plusAreaLayout = (LinearLayout)findViewById(R.id.layout_plus_area);
        plusRuleLayout = (LinearLayout)findViewById(R.id.layout_plus_rule);

        // getExtras returns null when the intent carries no extras; every navigation and search
        // field then stays null.
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // getString returns null for any key the caller did not put, and the navigation code
            // branches on exactly which of these are non-null.
            homeDetailsId = extras.getString("homedetailsid");
            cityName = extras.getString("CityName");
            checkInDate = extras.getString("CheckIn");
            checkOutDate = extras.getString("CheckOut");
            personCount = extras.getString("NoOfPerson");
            backToProperty = extras.getString("back_to_property");
            backToMain = extras.getString("backtomain");
            guruMasterId = extras.getString("guru_master_id");
            location = extras.getString("location");
            backToGuruHomes = extras.getString("backtoguruhomes");
        }

        bookButton = (Button)findViewById(R.id.book_now);
        favouriteButton = (ImageButton)findViewById(R.id.favbutton);

        // A null usermail is what the book button treats as "not logged in"; a null user_id
        // becomes an empty string inside HomeDetailsTask.
        SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
        userMail = prefs.getString("usermail", null);
        userName = prefs.getString("u_name", null);
        userPhone = prefs.getString("u_phone", null);
        userRole = prefs.getString("u_role", null);
        userId = prefs.getString("user_id",null);

        // Acts on the favourite value from the last completed load. "0" adds and "1" removes. Any
        // other non-null value does nothing, and null (no load finished, or parsing failed before
        // "favourite") shows an error toast.
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(favourite !=null){
                    if(favourite.equalsIgnoreCase("0")){
                        addToFavourites();
                    }else if(favourite.equalsIgnoreCase("1")){
                        removeFromFavourites();
                    }

                }else{
                    Toast.makeText(getApplicationContext(), "Sorry ! Somthing went wrong due to php", Toast.LENGTH_LONG).show();
                }
            }
        });
        //typeFaces----------------------------------------------------------------------------------
        Typeface blackFont = Typeface.createFromAsset(getAssets(), "fonts/AirbnbCereal-Black.ttf");
        // The fonts are read from the app assets on every creation; only the title, address and
        // about-home texts use them.
        Typeface bookFont = Typeface.createFromAsset(getAssets(), "fonts/AirbnbCereal-Book.ttf");
        Typeface lightFont = Typeface.createFromAsset(getAssets(), "fonts/AirbnbCereal-Light.ttf");

        homeTitleText.setTypeface(blackFont);
        addressText.setTypeface(bookFont);
        aboutHomeText.setTypeface(lightFont);
        //------------------------------------------------------------------------------------------

        if(userMail !=null){
            // Both branches set the same label; the login check that changes behaviour is in the
            // book button's click handler.
            bookButton.setText("BOOK NOW");
        }else{
            bookButton.setText("BOOK NOW");
        }

        //horizontal gridView Definition
        facilities = new ArrayList<FacilityInfo>();
        // The adapter wraps the facilities list created just above; onPostExecute clears and
        // refills that list.
        facilitiesAdapter = new FacilityAdapter(this,facilities);

        facilitiesGrid.setAdapter(facilitiesAdapter);

        // The endpoint is the basic_url string resource followed by the mobileProperty path.
        detailsTask = new HomeDetailsTask(HomeDescriptionPage.this,getString(R.string.basic_url) + "Host/mobileProperty",homeDetailsId,userId);

        detailsTask.execute();

        // Builds a new owner-profile dialog on each tap. It reads the owner fields at tap time, so
        // it shows whatever the latest completed load stored, or nulls before any load has
        // finished.
        ownerImage.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(HomeDescriptionPage.this);
                dialog.setContentView(R.layout.room_owner_profile);
                // A null background removes the dialog window's default frame.
                dialog.getWindow().setBackgroundDrawable(null);
                // Only the close button dismisses the dialog.
                dialog.setCancelable(false);

                // This local ownerImage shadows the field and refers to the image view inside the
                // dialog.
                ImageView ownerImage = (ImageView)dialog.findViewById(R.id.homeownerimage_box);
                TextView ownerNameText = (TextView) dialog.findViewById(R.id.user_name_profile);
                TextView ownerEmailText = (TextView) dialog.findViewById(R.id.user_email);
                TextView ownerPhoneText = (TextView) dialog.findViewById(R.id.user_phone_no);
                TextView familyHobbiesText = (TextView) dialog.findViewById(R.id.family_hobbies);
                TextView petDetailsDisplay=(TextView) dialog.findViewById(R.id.pet_details);
                TextView petHeadline=(TextView) dialog.findViewById(R.id.pet);

                Button closeButton = (Button) dialog.findViewById(R.id.ok);

                // Picasso shows the placeholder while loading and the error drawable if the load
                // fails.
                Picasso.with(getApplicationContext()).load("http://stays.example/Images/ProfileImages/" + ownerImageName).placeholder(R.drawable.logo).error(R.drawable.pro4).into(ownerImage);
                ownerNameText.setText(ownerName);
                ownerEmailText.setText(ownerEmail);
                ownerPhoneText.setText(ownerPhone);
                familyHobbiesText.setText(familyHobbies);
                // In the parse loop isHavePets is assigned after petDetails, so a non-null
                // isHavePets means petDetails was read too. An empty pet description hides both
                // the headline and the text.
                if(isHavePets !=null){
                    if(petDetails.equalsIgnoreCase("")){
                        petHeadline.setVisibility(View.GONE);
                        petDetailsDisplay.setVisibility(View.GONE);
                    }else{
                        petHeadline.setVisibility(View.VISIBLE);
                        petDetailsDisplay.setVisibility(View.VISIBLE);
                        petDetailsDisplay.setText(petDetails);
                    }
                }else{
                    // isHavePets is null when the parse never reached it.
                    petDetailsDisplay.setText("Data missing");
                }

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });
        // Back arrow returns to the screen this page was opened from
        backArrow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Same order of checks as onBackPressed, but the fallback opens SearchData with
                // the four search extras this page received, so the search screen gets the same
                // city, dates and person count.
                Intent i = null;
                if(backToProperty !=null){
                    i = new Intent(getApplicationContext(),MyProperty.class);
                }else if(backToMain !=null){
                    i = new Intent(getApplicationContext(),MainActivity.class);
                }else if(backToGuruHomes !=null){
                    i = new Intent(getApplicationContext(),GuruHomes.class);
                    i.putExtra("guru_master_id",guruMasterId);
                    i.putExtra("location",location);
                }else{
                    i = new Intent(getApplicationContext(),SearchData.class);
                    i.putExtra("CityName", cityName);
                    i.putExtra("CheckIn", checkInDate);
                    i.putExtra("CheckOut", checkOutDate);
                    i.putExtra("NoOfPerson", personCount);
                }
                startActivity(i);
            }
        });

        bookButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                Intent i =null;
                // A non-null userMail means a stored login. Logged-in users go to
                // MyRoomDetailsDataActivity with the dates and the raw reply. Others go to
                // LoginActivity, carrying the home id and search extras along.
                if(userMail!=null){
                    i = new Intent(getApplicationContext(),MyRoomDetailsDataActivity.class);
                    i.putExtra("CheckIn", checkInDate);
                    i.putExtra("CheckOut", checkOutDate);
                    // The raw reply is null if no load has stored one yet.
                    i.putExtra("res",response);
                }else{
                    i = new Intent(getApplicationContext(),LoginActivity.class);
                    i.putExtra("homedetailsid", homeDetailsId);
                    i.putExtra("CityName", cityName);
                    i.putExtra("CheckIn", checkInDate);
                    i.putExtra("CheckOut", checkOutDate);
                    i.putExtra("NoOfPerson", personCount);
                }
                startActivity(i);
            }
        });

    }


    /**
     * Loads the home details. doInBackground runs fetchHomeDetails on a worker thread, which
     * writes the enclosing activity's fields, and onPostExecute reads them on the UI thread. Its
     * own homeDetailsId and userId fields shadow the activity's fields with the same names.
     */
    public class HomeDetailsTask extends AsyncTask {

        Context context;
        /**
         * Holds the text of the nested "homedetails" value, which is parsed a second time below.
         */
        String homeDetailsJson =null;
        String url,homeDetailsId,userId;


        public HomeDetailsTask(Context context, String url, String homeDetailsId, String userId) {
            this.context = context;
            this.url = url;
            this.homeDetailsId = homeDetailsId;
            // A missing user id is sent as an empty string so the form field still has a value.
            this.userId = userId == null ? "" : userId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Posts homedetailsid and user_id as form fields and stores the body in the activity's
         * response field, also returning it. params is unused. A reply containing the PHP error
         * marker is stored but not parsed. Otherwise the reply is read in order: favourite,
         * homedetails, each detail field, then homeimages. The first failing read stops parsing,
         * so fields later in that order keep their earlier values (null on the first load).
         */
        protected String fetchHomeDetails(Object[] params){

            OkHttpClient client = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("homedetailsid",homeDetailsId)
                    .add("user_id",userId)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();
            try {
                Response httpResponse = client.newCall(request).execute();
                // string() reads the whole body in one go, and a body can be read only once.
                response = httpResponse.body().string();
                // The error marker is a plain substring test. The body is still kept in response,
                // so onPostExecute runs its own parse on it, which fails and is caught.
                if(response.contains("<p>Line Number")){
                    // The server answered with a PHP error page; there is nothing to parse
                }else{
                    try {
                        JSONObject rootObject = new JSONObject(response);
                        // Each pass reads the same key, so the result equals a single read; a root
                        // with three keys reads favourite three times. An empty root object skips
                        // the loop, leaves favourite unchanged, and the homedetails parse below
                        // then fails and is caught.
                        for (int i = 0; i < rootObject.length(); i++){
                            favourite = rootObject.getString("favourite");
                        }

                        for (int i = 0; i < rootObject.length(); i++){
                            // getString returns the JSON text of a nested object as well as of a
                            // string value, so either form can be parsed on the next line.
                            homeDetailsJson = rootObject.getString("homedetails");
                        }
                        JSONObject homeDetailsObject = new JSONObject(homeDetailsJson);
                        // The bound is the root object's key count, not the details object's;
                        // every pass assigns the same values.
                        for (int i = 0; i < rootObject.length(); i++){
                            // getString throws on a missing key, so an absent key leaves it and
                            // all later fields unassigned for this load; their order is what lets
                            // the pet checks rely on isHavePets.
                            checkIn = homeDetailsObject.getString("checkintime");
                            checkOut = homeDetailsObject.getString("checkouttime");
                            homeTitle = homeDetailsObject.getString("home_title");
                            aboutHome = homeDetailsObject.getString("about_home");
                            address =  homeDetailsObject.getString("google_search_address");
                            latitude = homeDetailsObject.getString("latitude");
                            longitude = homeDetailsObject.getString("longitude");
                            aboutArea = homeDetailsObject.getString("about_area");
                            homeRules = homeDetailsObject.getString("home_rules");
                            isFamilySmoke = homeDetailsObject.getString("isfamilysmoke");
                            isGuestSmoke = homeDetailsObject.getString("isguestsmoke");
                            isIndoorSmoke = homeDetailsObject.getString("indoorsmoke");
                            isOutdoorSmoke = homeDetailsObject.getString("outdoorsmoke");
                            isCoupleAllowed = homeDetailsObject.getString("is_couple_allowed");
                            isMaleAllowed = homeDetailsObject.getString("is_male_allowed");
                            isFamilyAllowed = homeDetailsObject.getString("is_family_allowed");
                            isFemaleAllowed = homeDetailsObject.getString("is_female_allowed");
                            isStudentAllowed = homeDetailsObject.getString("is_student_allowed");
                            petDetails = homeDetailsObject.getString("pet_details");
                            familyHobbies = homeDetailsObject.getString("family_hobbies");
                            ownerName = homeDetailsObject.getString("user_name");
                            ownerEmail = homeDetailsObject.getString("user_email");
                            ownerImageName = homeDetailsObject.getString("user_image");
                            ownerPhone = homeDetailsObject.getString("user_phone_no");
                            homeName =  homeDetailsObject.getString("home_name");
                            isHavePets = homeDetailsObject.getString("is_have_pets");
                            homeDetailsIdValue = homeDetailsObject.getString("home_details_id");
                        }
                        // Each element overwrites all four names, so the last element wins. An
                        // empty array leaves the names unchanged, and onPostExecute falls back to
                        // image 1 for any name still null.
                        JSONArray jsonArray = rootObject.getJSONArray("homeimages");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=  jsonArray.getJSONObject(i);
                            homeImageName1 = jsonObject.getString("imagename1");
                            homeImageName2 = jsonObject.getString("imagename2");
                            homeImageName3 = jsonObject.getString("imagename3");
                            homeImageName4 = jsonObject.getString("imagename4");

                        }
                    } catch (Exception e) {
                        // Incomplete details leave the remaining fields unset
                    }
                }
            } catch (IOException e) {
                // On a network failure response keeps its previous value, so onPostExecute
                // redisplays the last load, or does nothing on the first one.
                e.printStackTrace();
            }
            // onPostExecute reads the response field rather than this returned result.
            return response;
        }

        @Override
        protected Object doInBackground(Object[] params) {

            return fetchHomeDetails(params);
        }

        @Override
        protected void onPostExecute(Object result) {

            if(response!=null){
                //Parsing facilities json array
                try{
                    // The same body is parsed a second time, here for the "homefacilities" array.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("homefacilities");
                    // drop the facilities of an earlier load before adding the new ones
                    facilities.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String individualFacility = jsonArray.getString(i);
                        // Each array element is a plain string wrapped in a FacilityInfo.
                        FacilityInfo facilityInfo = new FacilityInfo(individualFacility);
                        facilities.add(facilityInfo);
                        facilitiesAdapter.notifyDataSetChanged();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                //favourite button Display
                if(favourite!=null){
                    // This branch leaves the color filter alone, so the tint last set stays: none
                    // on the first load, transparent after a removal.
                    if(favourite.equalsIgnoreCase("0")){
                        favouriteButton.setImageResource(R.drawable.heart);
                    }else if(favourite.equalsIgnoreCase("1")){
                        favouriteButton.setImageResource(R.drawable.heart);
                        favouriteButton.setColorFilter(getResources().getColor(R.color.red_color));
                    }else{
                        favouriteButton.setImageResource(R.drawable.heart);
                        favouriteButton.setColorFilter(getResources().getColor(R.color.white_color));
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"Soory php Error", Toast.LENGTH_LONG).show();
                }
                //Set home details-------------------------------------------------------------------
                homeTitleText.setText(homeTitle);
                addressText.setText(address);
                checkInTimeText.setText("  " + checkIn );
                checkOutTimeText.setText("  " + checkOut);
                aboutHomeText.setText(aboutHome);

                // The row and the plus button both expand to unlimited lines, and minus collapses
                // back to one line. These listeners are set again on every load, and each call
                // replaces the previous listener.
                plusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plusButton.setVisibility(View.GONE);
                        minusButton.setVisibility(View.VISIBLE);
                        // Integer.MAX_VALUE removes the line limit.
                        aboutHomeText.setMaxLines(Integer.MAX_VALUE);
                    }
                });
                plusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plusButton.setVisibility(View.GONE);
                        minusButton.setVisibility(View.VISIBLE);
                        aboutHomeText.setMaxLines(Integer.MAX_VALUE);
                    }
                });
                minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        minusButton.setVisibility(View.GONE);
                        plusButton.setVisibility(View.VISIBLE);
                        aboutHomeText.setMaxLines(1);
                    }
                });
                // Same expand and collapse pattern as about-home, for the area text.
                aboutAreaText.setText(aboutArea);
                plusAreaLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plusAreaButton.setVisibility(View.GONE);
                        minusAreaButton.setVisibility(View.VISIBLE);
                        aboutAreaText.setMaxLines(Integer.MAX_VALUE);
                    }
                });
                plusAreaButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plusAreaButton.setVisibility(View.GONE);
                        minusAreaButton.setVisibility(View.VISIBLE);
                        aboutAreaText.setMaxLines(Integer.MAX_VALUE);
                    }
                });
                minusAreaButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        minusAreaButton.setVisibility(View.GONE);
                        plusAreaButton.setVisibility(View.VISIBLE);
                        aboutAreaText.setMaxLines(1);
                    }
                });
                //-------home rules plus and minus buttons
                homeRulesText.setText(homeRules);
                plusRuleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plusRuleButton.setVisibility(View.GONE);
                        minusRuleButton.setVisibility(View.VISIBLE);
                        homeRulesText.setMaxLines(Integer.MAX_VALUE);
                    }
                });
                plusRuleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plusRuleButton.setVisibility(View.GONE);
                        minusRuleButton.setVisibility(View.VISIBLE);
                        homeRulesText.setMaxLines(Integer.MAX_VALUE);
                    }
                });
                minusRuleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        minusRuleButton.setVisibility(View.GONE);
                        plusRuleButton.setVisibility(View.VISIBLE);
                        homeRulesText.setMaxLines(1);
                    }
                });
                // For each smoking flag, "1" shows Yes and any other value shows No, each in its
                // own color; a null flag leaves the view as the layout defined it.
                if(isFamilySmoke!=null){
                    if (isFamilySmoke.equalsIgnoreCase("1")){
                        familySmokeText.setText("  Yes");
                        familySmokeText.setTextColor(Color.parseColor("#086308"));
                    }else{
                        familySmokeText.setText("  No");
                        familySmokeText.setTextColor(Color.parseColor("#b90b1d"));
                    }
                }
                if(isGuestSmoke!=null){
                    if (isGuestSmoke.equalsIgnoreCase("1")){
                        guestSmokeText.setText("  Yes");
                        guestSmokeText.setTextColor(Color.parseColor("#086308"));
                    }else{
                        guestSmokeText.setText("  No");
                        guestSmokeText.setTextColor(Color.parseColor("#b90b1d"));
                    }
                }
                if(isIndoorSmoke!=null){
                    if (isIndoorSmoke.equalsIgnoreCase("1")){
                        indoorSmokeText.setText("  Yes");
                        indoorSmokeText.setTextColor(Color.parseColor("#086308"));
                    }else{
                        indoorSmokeText.setText("  No");
                        indoorSmokeText.setTextColor(Color.parseColor("#b90b1d"));
                    }
                }
                if(isOutdoorSmoke!=null){
                    if (isOutdoorSmoke.equalsIgnoreCase("1")){
                        outdoorSmokeText.setText("  Yes");
                        outdoorSmokeText.setTextColor(Color.parseColor("#086308"));
                    }else{
                        outdoorSmokeText.setText("  No");
                        outdoorSmokeText.setTextColor(Color.parseColor("#b90b1d"));
                    }
                }
                // Same pets rule as in the owner dialog: an empty description hides the pet row,
                // and a null isHavePets shows "Data missing".
                if(isHavePets !=null){
                    if(petDetails.equalsIgnoreCase("")){
                        havePetText.setVisibility(View.GONE);
                        petDetailsText.setVisibility(View.GONE);
                    }else{
                        havePetText.setVisibility(View.VISIBLE);
                        petDetailsText.setText("    " + petDetails);
                        petDetailsText.setTextColor(Color.parseColor("#086308"));
                    }
                }else{
                    petDetailsText.setText("Data missing");
                }
                // Each allowed-group flag shows its label when it is "1" and clears the text
                // otherwise, so groups that are not allowed take no space in the row; null leaves
                // the layout text.
                if(isFamilyAllowed!=null){
                    if(isFamilyAllowed.equalsIgnoreCase("1")){
                        familyText.setText("  Family   ");
                    }else{
                        familyText.setText("");
                    }
                }
                if(isCoupleAllowed!=null){
                    if(isCoupleAllowed.equalsIgnoreCase("1")){
                        couplesText.setText("  Couples   ");
                    }else{
                        couplesText.setText("");
                    }
                }
                if(isMaleAllowed!=null){
                    if(isMaleAllowed.equalsIgnoreCase("1")){
                        malesText.setText("  Males   ");
                    }else{
                        malesText.setText("");
                    }
                }
                if(isFemaleAllowed!=null){
                    if(isFemaleAllowed.equalsIgnoreCase("1")){
                        femalesText.setText("  Females   ");
                    }else{
                        femalesText.setText("");
                    }
                }
                if(isStudentAllowed!=null){
                    if(isStudentAllowed.equalsIgnoreCase("1")){
                        studentsText.setText("  Students  ");
                    }else{
                        studentsText.setText("");
                    }
                }
                //place the home images into the flipper; missing ones fall back to the first image, placeholder is R.drawable.logo --------------------------------------
                //place owner image

                Picasso.with(getApplicationContext()).load("http://stays.example/Images/ProfileImages/" + ownerImageName).placeholder(R.drawable.logo).error(R.drawable.pro4).into(ownerImage);
                // Image 1 is always requested. A null name makes the URL end in the text "null",
                // and a failed load shows the error drawable.
                Picasso.with(getApplicationContext()).load("http://stays.example/Images/HomeImages/" + homeImageName1).placeholder(R.drawable.logo).error(R.drawable.logo).into(homeImage1);

                // Slots 2 to 4 reuse image 1 when their name is null. For example, if imagename2
                // is missing from the element, parsing stops right after imagename1, so slots 2, 3
                // and 4 all show image 1.
                if(homeImageName2 !=null){
                    Picasso.with(getApplicationContext()).load("http://stays.example/Images/HomeImages/" + homeImageName2).placeholder(R.drawable.logo).error(R.drawable.logo).into(homeImage2);
                }else{
                    Picasso.with(getApplicationContext()).load("http://stays.example/Images/HomeImages/" + homeImageName1).placeholder(R.drawable.logo).error(R.drawable.logo).into(homeImage2);
                }

                if(homeImageName3 !=null){
                    Picasso.with(getApplicationContext()).load("http://stays.example/Images/HomeImages/" + homeImageName3).placeholder(R.drawable.logo).error(R.drawable.logo).into(homeImage3);
                }else{
                    Picasso.with(getApplicationContext()).load("http://stays.example/Images/HomeImages/" + homeImageName1).placeholder(R.drawable.logo).error(R.drawable.logo).into(homeImage3);
                }

                if(homeImageName4 !=null){
                    Picasso.with(getApplicationContext()).load("http://stays.example/Images/HomeImages/" + homeImageName4).placeholder(R.drawable.logo).error(R.drawable.logo).into(homeImage4);
                }else{
                    Picasso.with(getApplicationContext()).load("http://stays.example/Images/HomeImages/" + homeImageName1).placeholder(R.drawable.logo).error(R.drawable.logo).into(homeImage4);
                }
                //-------------------------------------------------------------------------------
                imageFlipper.startFlipping();
                imageFlipper.setFlipInterval(2800);
            }
            // The superclass call comes last, after the views have been filled.
            super.onPostExecute(result);
        }
    }
}
