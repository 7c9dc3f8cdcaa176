/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. One request model
 * is reused throughout. Refresh, resume and the initial load reset its page to 1 and replace the
 * adapter data, while load-more advances the page and appends. Tapping a message marks it read on
 * the server when it is unread, then opens either a customer screen or a message detail screen,
 * depending on its type.
 */
package com.alteren.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alteren.R;
import com.alteren.adapter.MessageAdapter;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityMessageBinding;
import com.alteren.entity.GetMessageModel;
import com.alteren.entity.MessageListEntity;
import com.alteren.http.ApiManager;
import com.alteren.utils.ShowToast;
import com.alteren.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/mine/message")
public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivityMessageBinding activityMessageBinding;
    /**
     * Sent as empty filter and sort lists; nothing adds to them.
     */
    private List<GetMessageModel.FilterListBean> filterListBeans = new ArrayList<>();
    private List<GetMessageModel.SortListBean> sortListBeans = new ArrayList<>();
    private MessageAdapter messageAdapter;
    /**
     * Backing list given to the adapter; each response reassigns this field to the page just
     * received.
     */
    private List<MessageListEntity.ReturnDataBean.PageInfoBean.ListBean> list = new ArrayList<>();
    /**
     * Current page, starting at 1, shared by the refresh and load-more paths through
     * getMessageModel.
     */
    private int pageNum = 1;
    private GetMessageModel getMessageModel;

    @Override
    public void initContentView() {
        activityMessageBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_message);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        getMessageModel = new GetMessageModel();
        getMessageModel.setPageNum(pageNum);
        // Requests pages of 10 items.
        getMessageModel.setPageSize(10);
        getMessageModel.setFilterList(filterListBeans);
        getMessageModel.setSortList(sortListBeans);
        rxViewClicks(activityMessageBinding.ivClose).subscribe(o -> closeActivity());
        initAdapter();
        initSwipe();
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            String leaseId = messageAdapter.getData().get(position).getLeaseId();
            String messageType = messageAdapter.getData().get(position).getMsgType();
            String realName = messageAdapter.getData().get(position).getRealName();
            String readFlag = messageAdapter.getData().get(position).getReadFlag();
            String messagecontent = messageAdapter.getData().get(position).getMessageContent();
            // Unread is the flag "0". Marking read is sent before navigating and the row is not
            // updated locally, so it shows as read only after the list reloads.
            if (TextUtils.equals(readFlag, "0")) {
                int id = Integer.parseInt(messageAdapter.getData().get(position).getId());
                toRead(id);
            }

            // Type "0" opens the customer info screen with the customerId parsed from the JSON in
            // messageParam, e.g. {"customerId":57} gives "57". If parsing throws, -1 is sent, and
            // optInt gives 0 when the key is absent. Other types open the detail screen with the
            // lease id, sender name and content.
            if (TextUtils.equals("0", messageType)) {
                int id = -1;
                try {
                    String mes = messageAdapter.getData().get(position).getMessageParam();
                    JSONObject jsonObject = new JSONObject(mes);
                    id = jsonObject.optInt("customerId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ARouter.getInstance()
                        .build("/setting/customer_info")
                        .withInt("tag", 0)
                        .withString("customerId", id + "")
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/mine/message_detail")
                        .withString("leaseId", leaseId)
                        .withString("name", realName)
                        .withString("message", messagecontent)
                        .navigation();
            }


        });
    }

    private void initAdapter() {
        activityMessageBinding.rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
        messageAdapter = new MessageAdapter(R.layout.item_message, list);
        activityMessageBinding.rvMessage.setAdapter(messageAdapter);
        messageAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Advances the page before requesting, so with 10 per page the second load asks for items
        // 11 to 20 and appends them.
        messageAdapter.setOnLoadMoreListener(() -> {
            pageNum++;
            getMessageModel.setPageNum(pageNum);
            getMessageList(getMessageModel, false);
        }, activityMessageBinding.rvMessage);
    }

    private void initSwipe() {
        activityMessageBinding.srlMessage.setOnRefreshListener(this);
        activityMessageBinding.srlMessage.setColorSchemeColors(Color.rgb(47, 233, 189));
        // Posted so the spinner is set once the view is attached, and it shows while the first
        // page loads.
        activityMessageBinding.srlMessage.post(() -> {
            activityMessageBinding.srlMessage.setRefreshing(true);
            pageNum = 1;
            getMessageModel.setPageNum(pageNum);
            getMessageList(getMessageModel, true);
        });
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getMessageModel.setPageNum(pageNum);
        getMessageList(getMessageModel, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on each resume, so returning from a detail screen shows updated read
        // flags.
        pageNum = 1;
        getMessageModel.setPageNum(pageNum);
        getMessageList(getMessageModel, true);
    }


    @SuppressLint("CheckResult")
    private void getMessageList(GetMessageModel body, boolean isFresh) {
        ApiManager.getMessageList(body)
                .compose(bindLifecycle())
                .subscribe(bean -> {
                    // isFresh replaces the data after a refresh or resume; otherwise the page is
                    // appended.
                    list = bean.getPageInfo().getList();
                    if (isFresh) {
                        messageAdapter.setNewData(list);
                    } else {
                        messageAdapter.addData(list);
                    }

                    // hasNextPage decides whether load-more stays enabled (loadMoreComplete) or
                    // shows the end view (loadMoreEnd).
                    if (bean.getPageInfo().isHasNextPage()) {
                        messageAdapter.loadMoreComplete();
                    } else {
                        messageAdapter.loadMoreEnd();
                    }
                    complete();
                }, e -> {
                    // Any error shows a toast and then closes the screen.
                    ShowToast.show(e);
                    closeActivity();
                    complete();

                });
    }

    /**
     * Called on both success and error so the refresh spinner stops either way; it does nothing
     * when no refresh is running.
     */
    private void complete() {
        if (activityMessageBinding.srlMessage.isRefreshing()) {
            activityMessageBinding.srlMessage.setRefreshing(false);
        }
    }

    @SuppressLint("CheckResult")
    private void toRead(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Sets readFlag to 1 for this message id; the response is only logged.
        map.put("readFlag", 1);
        ApiManager.toRead(map)
                .compose(bindLifecycle())
                .subscribe(o -> {
                    Log.i("TAG-》", o.toString());
                }, ShowToast::show);
    }


}
