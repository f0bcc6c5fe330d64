/*
 * Shows scanned devices as SuperTextView rows through a BaseMultiItemQuickAdapter, wrapping each
 * BluetoothDevice in a BluetoothInfo of type 2. The constructor ties type 2 to the v2 layout, and
 * convert fills each such row with a fixed title and the device address. Taps go to the listener
 * set by setOnItemClickListener2. That listener must be set before any row is clicked, because it
 * is called without a null check.
 */
package com.mitanix.g3.yuanyi.device.busiz.devices;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.yuanyi.device.R;

import java.util.List;

public class BluetoothItemAdapter2 extends BaseMultiItemQuickAdapter<BluetoothInfo, BaseViewHolder> implements View.OnClickListener {

    private AdapterView.OnItemClickListener mOnItemClickListener;

    BaseQuickAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener2(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BluetoothItemAdapter2(List<BluetoothInfo> data) {
        super(data);
        // Items must report type 2 to be drawn with this layout.
        addItemType(2, R.layout.devices_list_item_holderv2);
    }

    public void addItem(BluetoothDevice item) {
        // Only bluetoothDevice is filled in; name and mac stay null.
        BluetoothInfo bluetoothInfo = new BluetoothInfo();
        bluetoothInfo.bluetoothDevice = item;
        addData(bluetoothInfo);
    }

    public void addItems(List<BluetoothDevice> items) {
        if (items != null && items.size() > 0) {
            for (BluetoothDevice device : items) {
                String name = device.getName();
                // Same filter as BluetoothItemAdapter: nameless devices are kept, and the first
                // name containing "Mi Band" stops the loop for the rest of the batch.
                if (TextUtils.isEmpty(name)) {
                    addItem(device);
                } else if (name.contains("Mi Band")) {
                    break;
                } else {
                    addItem(device);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothInfo item) {
        SuperTextView stv = helper.getView(R.id.stv_item);
        switch (item.getItemType()) {
            case 2:
                stv.setClickable(true);
                BluetoothDevice bluetoothDevice = item.bluetoothDevice;
                StringUtil.isEmpty(bluetoothDevice.getName());
                // The position is captured when the row is bound, and that value is what the
                // listener receives on click.
                int position = helper.getAdapterPosition();
                stv.setCenterTopString("圆小汀");
                stv.setCenterBottomString(bluetoothDevice.getAddress());
                stv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(null, stv, position);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }
}
