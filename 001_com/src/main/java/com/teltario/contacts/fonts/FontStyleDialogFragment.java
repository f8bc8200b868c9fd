/*
 * Shows a list of fonts backed by a shared FontManagerClient, and binds to FontManagerService when
 * the client has no service yet. onCreateView reuses or creates the static client, registers this
 * fragment as a callback, binds and starts the service, and attaches a FontListAdapter to the
 * list. When the client reports a connection, onConnected shows a FontStyleLoadingDialog unless
 * the user cancelled it through onCancel, and that flag survives recreation through the saved
 * instance state. Tapping a list item pushes the adapter's font list to the service, while
 * onDestroy clears callbacks, releases, unbinds and stops the service.
 */
package com.teltario.contacts.fonts;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teltario.contacts.R;

import java.util.List;

public class FontStyleDialogFragment extends Fragment implements FontManagerClient.Callback, FontStyleLoadingDialog.LoadingCallback{

    FontManagerClient fontClient;
    FontListAdapter adapter;
    public OnFinishListener callback;
    String fontName;
    
    /**
     * Set by onCancel from the loading dialog and stored under cancelKey, so a dialog the user
     * dismissed is not shown again after the fragment is recreated.
     */
    private boolean canceledByUser = false;
    private final String cancelKey = "isCanceledByUser";
    private View rootView;
    private ListView listView;

    public interface OnFinishListener{
        public void onFinish();
    }

    @Override
    public final void onCancel(){
        canceledByUser = true;
    }

    @Override
    public final void onConnected(){
        if (fontClient != null && fontClient.isAvailable() && !canceledByUser){
            FontStyleLoadingDialog dialog = new FontStyleLoadingDialog(this);
            dialog.setClient(fontClient);
            dialog.typeface = FontStyleUtil.getTypeface(getActivity(), fontName);
            // Read from the hosting activity's launch intent; Bundle.getFloat yields 0 when the
            // extra is missing.
            dialog.fontScale = getActivity().getIntent().getExtras().getFloat("font_scale");
            dialog.show(getActivity().getFragmentManager(), "FontStyleLoadingDialog");

            // Connects only when the client is not connected already, so a second call does not
            // reconnect.
            if (! fontClient.isConnected()) {
                fontClient.connect();
            }
        }
    }

    @Override
    public final void onFontsChanged(String... names){
    }

    @Override
    public final void onFontsLoaded(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null){
            canceledByUser = savedInstanceState.getBoolean(cancelKey, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fontstyle_dialog_fragment, container, false);
        listView = (ListView) rootView.findViewById(android.R.id.list);

        // The static instance lets every fragment share one client, along with its service binding
        // and callback list.
        if (FontManagerClient.instance == null){
            FontManagerClient.instance = new FontManagerClient();
        }
        fontClient = FontManagerClient.instance;

        fontClient.addCallback(this);
        Context activity = getActivity();
        // Bind and start the font service only when not connected yet
        if (fontClient.service == null){
            Context appContext = activity.getApplicationContext();
            Intent intent = new Intent(appContext, FontManagerService.class);
            // Binding through the application context keeps the binding independent of this
            // activity, and BIND_AUTO_CREATE creates the service if needed.
            appContext.bindService(intent, fontClient.connection, Context.BIND_AUTO_CREATE);
            appContext.startService(intent);
        }

        adapter = new FontListAdapter(getActivity(),fontName,fontClient,listView,this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public final void onItemClick(AdapterView <?> parent,View view,int position,long id){
                // Clears the tapped font's selected flag before the adapter's list is sent to the
                // service.
                adapter.getFont(position).selected = false;
                if (fontClient != null){
                    if (adapter != null){
                        fontClient.removeCallback(adapter);
                    }
                    
                    List<Font> fonts = adapter.fonts;
                    if (fontClient.service != null){
                        try {
                            // A RemoteException is only printed, so the callback removal below
                            // still runs.
                            fontClient.service.setFonts(fonts);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    fontClient.removeCallback(FontStyleDialogFragment.this);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // Holds the list's monitor while clearing, so removal of all callbacks happens as one
        // step.
        synchronized (fontClient.callbacks){
            fontClient.callbacks.clear();
        }
        // Without an attached activity nothing below runs: the service is neither unbound nor
        // stopped and no finish callback is sent.
        if (getActivity() != null){
            Context appContext = getActivity().getApplicationContext();
            if (fontClient.service != null){
                // Both remote calls share one try, so an exception skips the call after it.
                try {
                    fontClient.service.unregisterCallback(fontClient.serviceCallback);
                    fontClient.service.release();
                } catch (IllegalArgumentException e) {
                    // service was not bound
                } catch (RemoteException e) {
                    Log.w("FontManagerClient", "unBind: " + e.toString());
                }
            }
            try {
                // unbindService throws IllegalArgumentException when the connection is not bound,
                // which the catch absorbs.
                appContext.getApplicationContext().unbindService(fontClient.connection);
            } catch (IllegalArgumentException e) {
                // service was not bound
            }
            // Needed because the service was also started: unbinding alone does not stop a started
            // service.
            appContext.stopService(new Intent(appContext, FontManagerService.class));
            // Cleared so the next onCreateView sees no service and binds again.
            fontClient.service = null;

            // The finish callback fires only when the activity itself is finishing, not when the
            // fragment is destroyed for a configuration change.
            if (callback != null && getActivity().isFinishing()) callback.onFinish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        if(null != outState){
            outState.putBoolean(cancelKey, canceledByUser);
        }
        super.onSaveInstanceState(outState);
    }
}
