/*
 * Binds a list of ShopDetail price-search results to rows with an avatar, nickname, salon,
 * address, follow button and distance. Each bind reuses the SearchPriceViewHolder from the
 * recycled view's tag when a recycled view is passed in. Otherwise it inflates the row and caches
 * its child views. One SearchPriceClickListener per bind, holding the row position, serves both
 * the follow button and the row container.
 */
package com.mirodor.aimeishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;

import java.util.List;

public class SearchPriceAdapter extends BaseAdapter {

    private Context context;
    private List items;
    ItemClickCallback listener;
    
    public SearchPriceAdapter(Context context, List items, ItemClickCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // Created on every bind so that a recycled row's listener reports the position that row
        // shows now.
        final SearchPriceClickListener clickListener = new SearchPriceClickListener(this, position);
        View view = convertView;
        SearchPriceViewHolder holder =  null;
        if(view == null){
            holder = new SearchPriceViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.searchprice_rst_ir, null);
            holder.container =  (ViewGroup) view.findViewById(R.id.loIr);
            
            holder.avatar = (ZMarkedAvatar)view.findViewById(R.id.imgAvatar);
            holder.userName = (TextView)view.findViewById(R.id.tvUserName);
            holder.salon = (TextView)view.findViewById(R.id.tvSalon);
            holder.address = (TextView)view.findViewById(R.id.tvAddr);
            holder.attentionButton = (Button)view.findViewById(R.id.btnShowAttention);
            holder.distance = (TextView)view.findViewById(R.id.tvDis);
            view.setTag(holder);
        }else{
            holder = (SearchPriceViewHolder)view.getTag();
        }
    
        // Each element must be a ShopDetail. Unlike the salon list, this list always shows the
        // salon and address as given.
        ShopDetail user = (ShopDetail)items.get(position);
        holder.avatar.setImageUri(user.getAvatar());
        holder.avatar.setGid(user.getGid());
        holder.userName.setText(user.getNickName());
        holder.salon.setText(user.getSalon());
        holder.address.setText(user.getAddress());
        // The selected state reflects whether the current user follows this shop.
        holder.attentionButton.setSelected(user.isFollowed());
        holder.distance.setText(user.formatDistance());
        // True only when a logged-in user views their own shop. The && keeps getLoginUser from
        // being called when nobody is logged in.
        boolean ownerShop = UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getLoginUser().getUid() == user.getUid();
        holder.attentionButton.setVisibility(ownerShop ? View.GONE :View.VISIBLE);
        // A negative distance, such as -1, also hides the distance text, and the owner's own row
        // never shows it.
        holder.distance.setVisibility(ownerShop || user.getDistance()<0 ? View.GONE :View.VISIBLE);
        holder.attentionButton.setOnClickListener(clickListener);
        holder.container.setOnClickListener(clickListener);
        
        // Position 0 and other even positions use gradientColors[0]; odd positions use
        // gradientColors[1].
        view.setBackgroundColor(AppConfig.gradientColors[position%2]);
        return view;
    }

}
