package com.hihonor.intelligent.voicesdk.adapter.ids;

import android.os.RemoteException;

/**
 * The IDS (intelligent data service) calls: records, dialog history and hot words, each a JSON
 * text in and out.
 */
public interface IdsInnerServiceInterface {
    String query(String params) throws RemoteException;

    String update(String params) throws RemoteException;

    String delete(String params) throws RemoteException;

    String queryDialogHistory(String params) throws RemoteException;

    String updateDialogHistory(String params) throws RemoteException;

    String queryHotWords(String params) throws RemoteException;

    String updateHotWords(String params) throws RemoteException;

    String deleteHotWords(String params) throws RemoteException;

    String syncGeneralDataFromCloud(String params) throws RemoteException;

    String destroy() throws RemoteException;
}
