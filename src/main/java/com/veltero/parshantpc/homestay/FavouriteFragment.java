/*
 * Shows the logged-in user's favourite homes in a grid and opens a home's details when a cell is
 * tapped. onCreateView builds the grid and binds a FavouriteAdapter to the favourites list, which
 * the fragment later fills in place. Each onResume reads the user id from the "Login" preferences
 * and then either calls loadFavourites or shows a dialog that leads to LoginActivity or
 * MainActivity. loadFavourites checks the connection, shows a progress dialog and sends request id
 * 33 with the user id. onResponse then dismisses the dialog and rebuilds the list from the JSON
 * array the server returns.
 */
package com.veltero.parshantpc.homestay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.veltero.parshantpc.homestay.adapter.FavouriteAdapter;
import com.veltero.parshantpc.homestay.models.HomeSummary;
import com.veltero.parshantpc.homestay.network.ApiCallback;
import com.veltero.parshantpc.homestay.network.ApiRequestTask;
import com.veltero.parshantpc.homestay.network.ConnectionChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

public class FavouriteFragment extends Fragment implements ApiCallback {
    // we use GridView to represent data!

    GridView gridView;
    /**
     * Reads rows from the same list object as favourites, so in-place changes to that list appear
     * after notifyDataSetChanged.
     */
    FavouriteAdapter adapter;
    /**
     * Created once in onCreateView and then only cleared and refilled, never reassigned, so the
     * adapter keeps pointing at the live data.
     */
    List<HomeSummary> favourites; //  data which to be shown
    /**
     * Set only when loadFavourites finds a connection; both server callbacks dismiss it.
     */
    ProgressDialog progressDialog;

    // base user
    String userId = null;
    /**
     * Holds the details id of the last tapped home, which is passed on to the description screen.
     */
    String selectedId = null;
    View rootView;

    public static FavouriteFragment newInstance() {
        return new FavouriteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        //here we inflate our xml layout which contains single gridview
        rootView = inflater.inflate(R.layout.fragment_item_two, container, false);
        gridView =(GridView) rootView.findViewById(R.id.grid_of_favourite);

        //attach adapter to gridveiw

        favourites = new ArrayList<>(); // store all favourite
        // The adapter gets the fragment's own list object rather than a separate one, which is why
        // onResponse only has to notify it.
        adapter = new FavouriteAdapter(getActivity(),favourites);
        gridView.setAdapter(adapter);


        // show homedetails when we clicked on homedetails! through intents

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The grid position i indexes favourites directly because the adapter draws its
                // cells from this same list in the same order.
                HomeSummary selectedHome = favourites.get(i);
                selectedId = selectedHome.getHomeDetailsId();
                Intent descriptionIntent = new Intent(getContext(),HomeDescriptionPage.class);
                // These extra keys are plain strings, so the receiving activity must read the same
                // names.
                descriptionIntent.putExtra("homedetailsid",selectedId);
                descriptionIntent.putExtra("backtomain","backtomain");
                startActivity(descriptionIntent);

            }
        });
        return rootView;
    }

    // reload favourites, or ask a guest to log in

    @Override
    public void onResume() {
        // Android requires the super call, and it throws if a fragment's onResume skips it.
        super.onResume();

        // gettin base user

        SharedPreferences loginPreferences = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Null means no one is logged in. This is read each time the screen comes back, so a
        // login made meanwhile is seen.
        userId = loginPreferences.getString("user_id",null);

        // A logged-in user gets a fresh load on every resume, so the grid is rebuilt each time the
        // screen returns.
        if(userId != null){
            loadFavourites();

        }
        // if user is guest (userId==null)
        else{
            // login required
            // make a dialog osaying login to see and add favourites!

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("you are not Login ! Please Login");
            // With cancelling turned off, the guest must choose one of the two buttons to close
            // the dialog.
            builder.setCancelable(false);

            // The "Login" choice sits on the negative button and opens LoginActivity, with a
            // "favouriteintent" extra marking where the request came from.
            builder.setNegativeButton("Login", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    Intent loginIntent = new Intent(getContext(),LoginActivity.class);
                    loginIntent.putExtra("favouriteintent","favouriteintent");
                    startActivity(loginIntent);

                }
            });
            // "Cancel" does not just close the dialog; it starts MainActivity, so the guest leaves
            // this screen.
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent cancelIntent = new Intent(getContext(),MainActivity.class);
                    startActivity(cancelIntent);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        }

    }

    // loading allfavourites and check connection
    public void loadFavourites() {

        // When there is no connection, no request is sent and the dialog below is shown instead.
        if(ConnectionChecker.isConnected(getActivity())){

            // The dialog has to exist before the request goes out, because onResponse and
            // onResponseWithCount both dismiss it.
            progressDialog=ProgressDialog.show(getContext(),"","Please wait...");

            Map<String,String> param =new TreeMap<>();
            // user_id is the only parameter sent. The request below passes this fragment as its
            // callback with id 33, the id onResponse checks for.
            param.put("user_id",userId);

            // send request to server to get all favourites (request id 33)

            new ApiRequestTask( getActivity(), "index.php/Booking/allFavourites", 33, param, this);

        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Please Check your connection ! ");
            // The offline dialog can't be dismissed except by its single button.
            builder.setCancelable(false);

            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    // "OK" leaves for MainActivity rather than retrying the load.
                    Intent intent =new Intent(getContext(),MainActivity.class);
                    startActivity(intent);

                }
            });
            AlertDialog dialog =builder.create();
            dialog.show();
        }
    }

    @Override
    public void onResponse(String response, int id) {

        // The dialog is dismissed before the id is checked, so a response with any id closes it.
        progressDialog.dismiss();
        if (id==33){
            JSONArray favouriteArray;
            try {
                // Parsing happens before the list is cleared, so a response that is not a JSON
                // array throws and leaves the earlier favourites on screen.
                favouriteArray = new JSONArray(response);
                // drop items from an earlier load before adding the new ones
                favourites.clear();
                adapter.notifyDataSetChanged();
                HomeSummary homeSummary;
                for(int i=0; i< favouriteArray.length(); i++){
                    // Each element is read with getString, which turns a nested object into its
                    // JSON text, and that text is handed to HomeSummary.
                    homeSummary=new HomeSummary(favouriteArray.getString(i));
                    favourites.add(homeSummary);
                    // The adapter is notified after every add, so three favourites cause four
                    // refreshes in all, counting the one after clear.
                    adapter.notifyDataSetChanged();

                }
            } catch (JSONException e) {
                // If an element fails partway through, the items added before it stay in the list.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResponseWithCount(String response, int id, int count) {
        // This callback closes the spinner and reports the response as a server failure, without
        // touching the list.
        progressDialog.dismiss();
        Toast.makeText(getActivity(), "Response failed from server", Toast.LENGTH_LONG).show();
    }
}
