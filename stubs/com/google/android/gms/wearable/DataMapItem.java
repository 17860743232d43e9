// Stand-in for play-services-wearable's DataMapItem: a DataItem read as a DataMap.
package com.google.android.gms.wearable;

public final class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(new DataMap(dataItem.data));
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
