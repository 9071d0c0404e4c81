/*
 * Builds the key-alias management list. Each row shows a key's name, its icon, and the last time
 * its alias was changed. A tap on a row's modify area posts a message carrying that row's entity
 * to the adapter's handler. The owner can supply that handler through setHandler to open an editor
 * or do similar work.
 */
package com.evvilin.n.control.ControlModule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvilin.n.control.R;
import com.evvilin.n.control.utils.DataAnalysisUtils;
import com.evvilin.n.control.utils.ResourceUtils;

import java.util.List;

@SuppressLint("InflateParams")
public class GosReceiveDatamKeyManageListAdapter extends BaseAdapter {
    Context context;
    List<KeyAliasEntity> keyAliasList;
    /**
     * A default Handler tied to the thread that built the adapter; setHandler swaps it, and later
     * clicks go to the new one.
     */
    Handler handler = new Handler();

    public GosReceiveDatamKeyManageListAdapter(Context context, List<KeyAliasEntity> keyAliasList) {
        super();
        this.context = context;
        this.keyAliasList = keyAliasList;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return keyAliasList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gos_receive_key_list, null);
            holder = new Holder();
            holder.tv_keyName = (TextView) convertView.findViewById(R.id.tv_keyName);
            holder.imgLeft = (ImageView) convertView.findViewById(R.id.imgLeft);
            holder.tv_aliasModifyNearestTime = (TextView) convertView.findViewById(R.id.tv_aliasModifyNearestTime);
            holder.rl_modify = (RelativeLayout) convertView.findViewById(R.id.rl_modify);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final KeyAliasEntity keyAliasEntity = keyAliasList.get(position);
        // keyId must be a decimal integer string; parseInt throws NumberFormatException otherwise,
        // and getView then fails for that row.
        Integer keyId = Integer.parseInt(keyAliasEntity.getKeyId());
        String defaultKeyAlias = DataAnalysisUtils.getKeyDefaultAlias(keyId);
        // Shows the default name alone when the alias equals it; otherwise it shows the alias with
        // the default in brackets. For example, alias "A" and default "B" give "A (B)".
        if (defaultKeyAlias.equals(keyAliasEntity.getAliasName())) {
            holder.tv_keyName.setText(defaultKeyAlias);
        } else {
            holder.tv_keyName.setText(keyAliasEntity.getAliasName() + " (" + defaultKeyAlias + ")");

        }
        // The icon is looked up by the key id string, with null as the second argument.
        holder.imgLeft.setImageResource(DataAnalysisUtils.getIconResourceById(keyAliasEntity.getKeyId(), null));
        holder.tv_aliasModifyNearestTime.setText(ResourceUtils.getText(R.string.resentupdatetime) + keyAliasEntity.getUpdateTime());
        // A new listener is attached at each bind, so a recycled row's old listener is replaced.
        // The final local variable ties the click to the entity at this position.
        holder.rl_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // what = 1 marks a modify request, and obj carries the KeyAliasEntity for the
                // handler to read.
                Message message = new Message();
                message.what = 1;
                message.obj = keyAliasEntity;
                handler.sendMessage(message);
            }
        });
        return convertView;
    }

    class Holder {
        TextView tv_keyName;
        TextView tv_aliasModifyNearestTime;
        ImageView imgLeft;
        RelativeLayout rl_modify;
    }
}
