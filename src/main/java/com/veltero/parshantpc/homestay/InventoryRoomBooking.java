/*
 * Shows one room's home details and lets a guest book it. onCreate fills the header from the
 * launching intent's extras, colours the facility and guest-type labels, wires two date pickers
 * and three spinners, and validates the form when the submit button is pressed. Valid input is
 * copied into the activity's string fields, and submitBooking sends those fields plus the
 * logged-in user id and the home and room ids as request 85. The reply arrives in onResponse,
 * which closes the progress dialog that submitBooking opened and picks a toast or dialog by
 * searching the reply text for keywords.
 */
package com.veltero.parshantpc.homestay;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltero.parshantpc.homestay.network.ApiCallback;
import com.veltero.parshantpc.homestay.network.ApiRequestTask;
import com.veltero.parshantpc.homestay.network.ConnectionChecker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Acts as its own ApiCallback, so the request built in submitBooking reports back to the
 * onResponse methods of this same activity instance.
 */
public class InventoryRoomBooking extends AppCompatActivity implements ApiCallback {

    Spinner genderSpinner,countrySpinner,guestCountSpinner;

    EditText checkinEdit,checkoutEdit;

    EditText guestNameEdit,guestEmailEdit,guestPhoneEdit;

    Button submitButton;

    /**
     * Guest input is copied here on each valid-looking submit press; submitBooking reads these
     * fields rather than the views, so they must be set before it runs.
     */
    String guestName=null,guestEmail=null,guestPhone=null,guestGender=null,guestCountry=null,checkinDate=null;

    /**
     * Filled from intent extras in onCreate and left null when the activity starts without extras;
     * homeDetailsId, roomDetailsId and userId go into the booking request.
     */
    String checkoutDate=null,guestCount=null,homeTitle=null,homeName=null,homeAddress=null,totalRooms=null,roomCapacity=null,facilities=null,isCoupleAllowed=null
    ,isMaleAllowed=null,isFamilyAllowed=null,isFemaleAllowed=null,isStudentAllowed=null,homeDetailsId=null,roomDetailsId=null,userId=null;

    TextView homeTitleView,homeNameView,addressView,breakfastView,dinnerView,internetView,kitchenView,parkingView,lunchView;

    TextView couplesView,malesView,femalesView,familyView,studentsView;

    /**
     * Created once in onCreate and shared by both date listeners, which format a picked day as
     * two-digit day, two-digit month and four-digit year, joined by dashes.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Assigned only when submitBooking finds a connection; both response methods dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_room_booking);
        checkinEdit= (EditText) findViewById(R.id.edit_guestcheckin);
        checkoutEdit= (EditText) findViewById(R.id.edit_guestcheckout);
        guestNameEdit= (EditText) findViewById(R.id.edit_guestname);
        guestEmailEdit= (EditText) findViewById(R.id.edit_guestemail);
        guestPhoneEdit= (EditText) findViewById(R.id.edit_guestphone);
        genderSpinner= (Spinner) findViewById(R.id.spinner_guestgender);
        countrySpinner= (Spinner) findViewById(R.id.spinner_guest_country);
        guestCountSpinner= (Spinner) findViewById(R.id.spinner_guest_noofpersons);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // The same zone as the date pickers' calendars, so the text shows the picked day.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        // Reads the id stored under "Login" and gets null when no user_id was saved; that value is
        // sent unchanged as user_id.
        SharedPreferences sharedPref = getSharedPreferences("Login", MODE_PRIVATE);
        userId = sharedPref.getString("user_id", null);
        homeTitleView=(TextView)findViewById(R.id.text_hometitle_inventoryboking);
        homeNameView=(TextView)findViewById(R.id.text_homename_inventoryboking);
        addressView=(TextView)findViewById(R.id.text_address_inventoryboking);
        breakfastView=(TextView)findViewById(R.id.text_breakfast_inventory);
        dinnerView=(TextView)findViewById(R.id.text_dinner_inventory);
        internetView=(TextView)findViewById(R.id.text_internet_inventory);
        kitchenView=(TextView)findViewById(R.id.text_kitchen_inventory);
        parkingView=(TextView)findViewById(R.id.text_parking_inventory);
        lunchView=(TextView)findViewById(R.id.text_lunch_inventory);
        couplesView=(TextView)findViewById(R.id.text_couples_inventory);
        malesView=(TextView)findViewById(R.id.text_males_inventory);
        femalesView=(TextView)findViewById(R.id.text_females_inventory);
        familyView=(TextView)findViewById(R.id.text_family_inventory);
        studentsView=(TextView)findViewById(R.id.text_students_inventory);
        submitButton=(Button)findViewById(R.id.btn_submitinventory);
        Bundle inventoryBundle = getIntent().getExtras();
        if(inventoryBundle!= null){
            homeTitle=inventoryBundle.getString("home_title");
            homeName=inventoryBundle.getString("home_name");
            homeAddress=inventoryBundle.getString("homeaddress");
            totalRooms=inventoryBundle.getString("totalrooms");
            roomCapacity=inventoryBundle.getString("capacity");
            facilities=inventoryBundle.getString("facilities");
            isCoupleAllowed=inventoryBundle.getString("is_couple_allowed");
            isMaleAllowed=inventoryBundle.getString("is_male_allowed");
            isFamilyAllowed=inventoryBundle.getString("is_family_allowed");
            isFemaleAllowed=inventoryBundle.getString("is_female_allowed");
            isStudentAllowed=inventoryBundle.getString("is_student_allowed");
            homeDetailsId=inventoryBundle.getString("home_details_id");
            roomDetailsId=inventoryBundle.getString("room_details_id");
            if(homeTitle!=null){
                homeTitleView.setText(homeTitle);
            }
            if(homeAddress!=null){
                addressView.setText(homeAddress);
            }
            if(homeName!=null){
                homeNameView.setText(homeName);
            }
            // Each facility is matched as a substring of the single facilities extra. For example,
            // "Internet,Parking" colours the internet and parking labels #ffffff and the other
            // four #c20300.
            if(facilities.contains("Internet")){
                internetView.setTextColor(Color.parseColor("#ffffff"));
            }else{internetView.setTextColor(Color.parseColor("#c20300"));}
            if(facilities.contains("Breakfast")){
                breakfastView.setTextColor(Color.parseColor("#ffffff"));
            }else{breakfastView.setTextColor(Color.parseColor("#c20300"));}
            if(facilities.contains("Lunch")){
                lunchView.setTextColor(Color.parseColor("#ffffff"));
            }else{lunchView.setTextColor(Color.parseColor("#c20300"));}
            if(facilities.contains("Parking")){
                parkingView.setTextColor(Color.parseColor("#ffffff"));
            }else{parkingView.setTextColor(Color.parseColor("#c20300"));}
            if(facilities.contains("Dinner")){
                dinnerView.setTextColor(Color.parseColor("#ffffff"));
            }else {
                dinnerView.setTextColor(Color.parseColor("#c20300"));
            }
            if(facilities.contains("Kitchen")){
                kitchenView.setTextColor(Color.parseColor("#ffffff"));
            }else{kitchenView.setTextColor(Color.parseColor("#c20300"));}

            // Only the exact value "0" marks a guest type as not allowed and gives it the #c20300
            // colour; "1", or any other string, shows it in #ffffff.
            if(isCoupleAllowed.equalsIgnoreCase("0")) {
                couplesView.setTextColor(Color.parseColor("#c20300"));
            }else {couplesView.setTextColor(Color.parseColor("#ffffff"));}

            if(isMaleAllowed.equalsIgnoreCase("0")) {
                malesView.setTextColor(Color.parseColor("#c20300"));
            }else {malesView.setTextColor(Color.parseColor("#ffffff"));}

            if(isFamilyAllowed.equalsIgnoreCase("0")) {
                familyView.setTextColor(Color.parseColor("#c20300"));
            }else {familyView.setTextColor(Color.parseColor("#ffffff"));}

            if(isFemaleAllowed.equalsIgnoreCase("0")) {
                femalesView.setTextColor(Color.parseColor("#c20300"));
            }else {femalesView.setTextColor(Color.parseColor("#ffffff"));}

            if(isStudentAllowed.equalsIgnoreCase("0")) {
                studentsView.setTextColor(Color.parseColor("#c20300"));
            }else {studentsView.setTextColor(Color.parseColor("#ffffff"));}
        }
        // Opens a picker preset to today's date in the same zone as dateFormat, and writes the
        // chosen day into the check-in field.
        checkinEdit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Declared final because the date-set listener below reuses this calendar; only
                // its date changes, so its time of day stays at the moment the picker was opened.
                final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+05:30"));
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(InventoryRoomBooking.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker and Calendar both count months from zero, so the picked
                        // values are passed on unchanged. Month index 2, day 5 becomes "05-03-"
                        // followed by the year.
                        calendar.set(year, month, day);
                        checkinEdit.setText(dateFormat.format(calendar.getTime()));

                    }
                }, year, month, day);
                // Makes the earliest selectable moment one second before now, so earlier days
                // cannot be chosen.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

                datePickerDialog.show();
            }
        });
        // Works the same way as the check-in picker but writes to the check-out field; the two
        // pickers set their dates independently of each other.
        checkoutEdit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+05:30"));
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(InventoryRoomBooking.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        calendar.set(year, month, day);
                        checkoutEdit.setText(dateFormat.format(calendar.getTime()));

                    }
                }, year, month, day);
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

                datePickerDialog.show();
            }
        });

        // The first child of the spinner is the view showing the current choice; it is restyled to
        // white text at size 13 after every selection.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView textView=(TextView)adapterView.getChildAt(0);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(13);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView textView=(TextView)adapterView.getChildAt(0);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(13);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        guestCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView textView=(TextView)adapterView.getChildAt(0);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(13);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All eight inputs are read first. The checks below then stop at the first failing
                // one, so only one error or toast is shown per press, and gender is never checked.
                guestName=guestNameEdit.getText().toString();
                guestEmail=guestEmailEdit.getText().toString();
                guestPhone=guestPhoneEdit.getText().toString();
                guestGender=genderSpinner.getSelectedItem().toString();
                guestCountry=countrySpinner.getSelectedItem().toString();
                checkinDate=checkinEdit.getText().toString();
                checkoutDate=checkoutEdit.getText().toString();
                guestCount=guestCountSpinner.getSelectedItem().toString();
                if(guestName.equalsIgnoreCase("")){
                    guestNameEdit.requestFocus();
                    guestNameEdit.setError("Name required !");
                }else if(guestEmail.equalsIgnoreCase("")){
                    guestEmailEdit.requestFocus();
                    guestEmailEdit.setError("Email required !");
                }else if(guestPhone.equalsIgnoreCase("")){
                    guestPhoneEdit.requestFocus();
                    guestPhoneEdit.setError("Phone required !");
                }else if(guestCountry.equalsIgnoreCase("Choose country name")){
                    Toast.makeText(getApplicationContext(),"Please select a country name",Toast.LENGTH_LONG).show();
                }else if(checkinDate.equalsIgnoreCase("")){
                    checkinEdit.requestFocus();
                    checkinEdit.setError("Set checkin date !");
                }else if(checkoutDate.equalsIgnoreCase("")){
                    checkoutEdit.requestFocus();
                    checkoutEdit.setError("Set Checkout date !");
                }else if(guestCount.equalsIgnoreCase("No. of persons")){
                    Toast.makeText(getApplicationContext(),"Please select no.of persons",Toast.LENGTH_LONG).show();
                }else {
                    submitBooking();
                }
            }
        });
    }

    @Override
    public void onResponse(String result, int requestId) {
        // The dialog is dismissed before the request id is checked, so replies to any id close it.
        progressDialog.dismiss();
        switch (requestId) {
            // Matches the id passed to ApiRequestTask in submitBooking; other ids do nothing
            // beyond the dismiss above.
            case 85:
                // The keywords are searched as substrings in this fixed order, so the first one
                // found wins. A reply containing both "error" and "bookingdone" shows the Error
                // toast.
                if(result.contains("nothingposted")){
                    Toast.makeText(getApplicationContext(),"nothingposted",Toast.LENGTH_LONG).show();
                }else if(result.contains("error")){
                    Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_LONG).show();
                }else if(result.contains("bookingdone")){
                    AlertDialog.Builder builder=new AlertDialog.Builder(InventoryRoomBooking.this);
                    builder.setTitle("Booking Done");
                    builder.setMessage("Your booking is successfully done");
                    // Not cancelable, so the guest can leave only through OK, which starts
                    // MainActivity with the backtobooking extra.
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                            intent.putExtra("backtobooking","backtobooking");
                            startActivity(intent);
                        }
                    });
                    builder.create().show();

                }else if(result.contains("notavailable")){
                    AlertDialog.Builder builder=new AlertDialog.Builder(InventoryRoomBooking.this);
                    builder.setTitle("Sorry Not Available for this date ");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // On a date clash the OK button starts InventoryAllRooms with the same
                            // backtobooking extra that the success path sends to MainActivity.
                            Intent intent=new Intent(getApplicationContext(),InventoryAllRooms.class);
                            intent.putExtra("backtobooking","backtobooking");
                            startActivity(intent);
                        }
                    });
                    builder.create().show();

                }else {
                    Toast.makeText(getApplicationContext(),"Server side error",Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    public void onResponseWithCount(String result, int requestId, int count) {

        // Has no request-specific handling here; it only closes the progress dialog.
        progressDialog.dismiss();
    }

    /**
     * Uses the fields filled by the submit listener in onCreate, so it must run after that
     * listener has captured the form.
     */
    public void submitBooking(){
        if (ConnectionChecker.isConnected(this)) {
            // Shown before the request is built and closed later by onResponse or
            // onResponseWithCount.
            progressDialog = ProgressDialog.show(this, "", "Please wait...");
            // The TreeMap keeps the parameter names in sorted order. Values that are null, such as
            // userId without a stored login or ids without intent extras, are put in as null.
            Map<String, String> paramMap = new TreeMap<>();
            paramMap.put("user_id", userId);
            paramMap.put("home_details_id", homeDetailsId);
            paramMap.put("room_details_id", roomDetailsId);
            paramMap.put("guest_name", guestName);
            paramMap.put("guest_email", guestEmail);
            paramMap.put("guest_phone", guestPhone);
            paramMap.put("guest_gender", guestGender);
            paramMap.put("guest_country", guestCountry);
            paramMap.put("checkin_date", checkinDate);
            paramMap.put("checkout_date", checkoutDate);
            paramMap.put("no_of_guests", guestCount);
            // The activity serves as both context and callback, and 85 is the id that onResponse
            // switches on.
            new ApiRequestTask(
                    this,
                    "Inventory/inventoryBookingMobile",
                    85,
                    paramMap,
                    this);
        } else {
            // When offline, no progress dialog is created. The only way out of this non-cancelable
            // alert is OK, which starts MainActivity.
            AlertDialog.Builder builder = new AlertDialog.Builder(InventoryRoomBooking.this);
            builder.setMessage("Please Check your connection ! ");
            builder.setCancelable(false);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started first; super.onBackPressed then finishes this booking screen.
        Intent intent=new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }
}
