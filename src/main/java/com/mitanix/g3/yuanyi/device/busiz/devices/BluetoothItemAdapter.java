/*
 * Keeps a list of scanned BluetoothDevice objects for a RecyclerView and binds each one to a row
 * showing its index, name and address. Each row carries its position as a view tag, so one shared
 * click handler can map a tap back to the device, which a caller then reads with getItem. Every
 * add triggers a full notifyDataSetChanged refresh.
 */
package com.mitanix.g3.yuanyi.device.busiz.devices;

import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.bluetooth.scan.BlueToothScanHelper;
import com.mitanix.g3.yuanyi.device.R;

import java.util.ArrayList;
import java.util.List;

public class BluetoothItemAdapter extends RecyclerView.Adapter<BluetoothItemHolder> implements View.OnClickListener {

    private BlueToothScanHelper          mBlueToothHelper;
    private List<BluetoothDevice>        mData;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public BluetoothItemAdapter(BlueToothScanHelper blueToothScanHelper) {
        mData = new ArrayList<>();
        mBlueToothHelper = blueToothScanHelper;
    }

    public void addItem(BluetoothDevice item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addItems(List<BluetoothDevice> items) {
        // Null or empty input changes nothing, and the refresh runs only once per non-empty batch.
        if (items != null && items.size() > 0) {
            for (BluetoothDevice device : items) {
                String name = device.getName();
                // Devices with an empty name are kept. Named devices are added in order until one
                // whose name contains "Mi Band" ends the loop, which leaves that device and the
                // rest of the batch out.
                if (TextUtils.isEmpty(name)) {
                    mData.add(device);
                } else if (name.contains("Mi Band")) {
                    break;
                } else {
                    mData.add(device);
                }
            }
            notifyDataSetChanged();
        }
    }

    public List<BluetoothDevice> getData() {
        return mData;
    }

    @Override
    public BluetoothItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.devices_list_item_holder, parent, false);
        return new BluetoothItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(BluetoothItemHolder holder, int position) {
        BluetoothDevice device = mData.get(position);
        String name = device.getName();
        // Empty names show as "未知设备", and the row text is prefixed with its position, e.g. "0  :
        // 未知设备".
        name = StringUtil.isEmpty(name) ? "未知设备" : name;
        TextView nameView = holder.getView(R.id.devices_item_name);
        nameView.setText(position + "  :  " + name);
        TextView addressView = holder.getView(R.id.devices_item_address);
        addressView.setText(device.getAddress());
        LinearLayout rootLayout = holder.getView(R.id.devices_item_root);
        // onClick casts this tag back to int, so the tag must stay an Integer holding the bound
        // position.
        rootLayout.setTag(position);
        rootLayout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // The listener gets a null AdapterView, the clicked view, the position taken from the
            // tag, and the view's resource id in place of a row id.
            mOnItemClickListener.onItemClick(null, v, tag, v.getId());
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        mOnItemClickListener = clickListener;
    }

    public BluetoothDevice getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mData.get(position);
    }
}
