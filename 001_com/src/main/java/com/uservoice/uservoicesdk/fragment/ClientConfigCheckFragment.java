package com.uservoice.uservoicesdk.fragment;

import android.os.Bundle;

import com.uservoice.uservoicesdk.bean.ClientConfig;
import com.uservoice.uservoicesdk.service.TicketService;
import com.uservoice.uservoicesdk.util.LogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** A screen that needs the site's client config: it asks for it once the screen is up. */
public abstract class ClientConfigCheckFragment extends UserVoiceBaseFragment {

    protected abstract void onClientConfigLoaded(ClientConfig clientConfig);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new TicketService(getActivity(), null).getClientConfig(new Callback<ClientConfig>() {
            @Override
            public void success(ClientConfig clientConfig, Response response) {
                if (getActivity() != null) {
                    onClientConfigLoaded(clientConfig);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtils.w("ClientConfigCheckFragment", "client config", error.getMessage());
            }
        });
    }
}
