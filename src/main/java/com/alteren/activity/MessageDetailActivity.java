/*
 * Shows the message thread for one lease: a header card with equipment details from
 * getMessageEquipment, and below it a paged list of messages from getCommunicationList. ARouter
 * injects leaseId, name and message in initViews, and that must happen before the request filter
 * is built from leaseId. The single getOrderListModel request object is shared by the first load,
 * pull-to-refresh, load-more and the reload after sending, and each of them sets its page number
 * first. A failed list or equipment request shows a toast and closes the screen.
 */
package com.alteren.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.alteren.R;
import com.alteren.adapter.MessageDetailAdapter;
import com.alteren.base.BaseActivity;
import com.alteren.databinding.ActivityMessageDetailBinding;
import com.alteren.databinding.ItemOrderInfoBinding;
import com.alteren.entity.CommunicationListEntity;
import com.alteren.entity.GetOrderListModel;
import com.alteren.entity.MessageEquipmentEntity;
import com.alteren.entity.SendMessageEntity;
import com.alteren.http.ApiManager;
import com.alteren.utils.DataUtils;
import com.alteren.utils.ShowToast;
import com.alteren.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/message_detail")
public class MessageDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Injected route argument. It is used as the filter value, as the equipment request id, and is
     * parsed to an int when a message is sent.
     */
    @Autowired
    String leaseId;
    @Autowired
    String name;
    @Autowired
    String message;
    private ActivityMessageDetailBinding activityMessageDetailBinding;
    /**
     * Holds exactly one filter entry, leaseId, which is added once in initViews.
     */
    private List<GetOrderListModel.FilterListBean> filterListBeans = new ArrayList<>();
    private GetOrderListModel getOrderListModel;
    private List<CommunicationListEntity.PageInfoBean.ListBean> list = new ArrayList<>();
    private MessageDetailAdapter messageDetailAdaapter;
    /**
     * Page to request next; the same value is always copied into getOrderListModel before a
     * request. Refresh paths reset it to 1 and load-more increments it.
     */
    private int pageNum = 1;
    private ItemOrderInfoBinding itemOrderInfoBinding;
    private SendMessageEntity sendMessageEntity;
    private MessageEquipmentEntity messageEquipmentEntity;

    @Override
    public void initContentView() {
        activityMessageDetailBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_message_detail);
        // Inflated with no parent and not attached, so the adapter can take this view as its list
        // header in initAdapter.
        itemOrderInfoBinding = DataBindingUtil.inflate(mActivity.getLayoutInflater(), R.layout.item_order_info, null, false);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initViews() {
        // Must run first: otherwise leaseId is still null, and the filter on the next line would
        // hold the text "null", because string concatenation turns null into that word.
        ARouter.getInstance().inject(this);
        filterListBeans.add(new GetOrderListModel.FilterListBean("leaseId", "" + leaseId));
        getOrderListModel = new GetOrderListModel();
        getOrderListModel.setFilterList(filterListBeans);
        getOrderListModel.setPageSize(10);
        getOrderListModel.setPageNum(pageNum);
        // Runs alongside the first list load; the header fields stay empty until it returns.
        getMessageEquipment();
        activityMessageDetailBinding.tvTitle.setText(name);
        initAdapter();
        initSWipe();
        rxViewClicks(activityMessageDetailBinding.ivClose).subscribe(o -> closeActivity());
        rxViewClicks(activityMessageDetailBinding.btnSend).subscribe(o -> {
            String s = activityMessageDetailBinding.etMessage.getText().toString();
            // An empty input only shows a toast; nothing is sent and the keyboard stays open.
            if (TextUtils.isEmpty(s)) {
                ShowToast.show("留言信息不能为空！");
                return;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activityMessageDetailBinding.etMessage.getWindowToken(), 0);
            sendMessage(s);
        });
        // messageEquipmentEntity stays null until getMessageEquipment succeeds; a tap on the card
        // before then does nothing.
        rxViewClicks(itemOrderInfoBinding.rlOrder).filter(o -> messageEquipmentEntity != null).subscribe(o -> {
            ARouter.getInstance().build("/home/equipment_detail").withString("name", messageEquipmentEntity.getEquipTag()).withString("id", messageEquipmentEntity.getEquipId() + "").navigation();
        });
    }

    private void initAdapter() {
        messageDetailAdaapter = new MessageDetailAdapter(list);
        // The header sits above the messages and keeps its position when setNewData replaces the
        // rows.
        messageDetailAdaapter.addHeaderView(itemOrderInfoBinding.getRoot());
        itemOrderInfoBinding.tvMessage.setText(message);
        activityMessageDetailBinding.rvMessageDetail.setLayoutManager(new LinearLayoutManager(mContext));
        activityMessageDetailBinding.rvMessageDetail.setAdapter(messageDetailAdaapter);
        // Load-more asks for the next page with the same filter. For example, after page 1 (10
        // rows) it sets pageNum to 2 and appends the result.
        messageDetailAdaapter.setOnLoadMoreListener(() -> {
            pageNum++;
            getOrderListModel.setPageNum(pageNum);
            getCommunicationList(getOrderListModel, false);
        }, activityMessageDetailBinding.rvMessageDetail);
    }

    private void initSWipe() {
        activityMessageDetailBinding.srlMessageDetial.setOnRefreshListener(this);
        // The request is posted so that the spinner is switched on after the layout is attached.
        // The first load is then handled as a refresh of page 1.
        activityMessageDetailBinding.srlMessageDetial.post(() -> {
            activityMessageDetailBinding.srlMessageDetial.setRefreshing(true);
            pageNum = 1;
            getOrderListModel.setPageNum(pageNum);
            getCommunicationList(getOrderListModel, true);
        });
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getOrderListModel.setPageNum(pageNum);
        getCommunicationList(getOrderListModel, true);
    }

    @SuppressLint("CheckResult")
    private void getCommunicationList(GetOrderListModel getOrderListModel, boolean isRefresh) {
        // The list field is replaced by the returned page. A refresh swaps in the adapter data;
        // load-more appends to it. hasNextPage then keeps load-more enabled, or ends it when there
        // are no further pages.
        ApiManager.getCommunicationList(getOrderListModel).compose(bindLifecycle()).subscribe(communicationListEntity -> {
            list = communicationListEntity.getPageInfo().getList();
            if (isRefresh) {
                messageDetailAdaapter.setNewData(list);
            } else {
                messageDetailAdaapter.addData(list);
            }
            complete();
            if (communicationListEntity.getPageInfo().isHasNextPage()) {
                messageDetailAdaapter.loadMoreComplete();
            } else {
                messageDetailAdaapter.loadMoreEnd();
            }
        }, throwable -> {
            ShowToast.show(throwable);
            closeActivity();
        });
    }

    /**
     * Hides the spinner only if it is showing, so a load-more success is unaffected.
     */
    private void complete() {
        if (activityMessageDetailBinding.srlMessageDetial.isRefreshing()) {
            activityMessageDetailBinding.srlMessageDetial.setRefreshing(false);
        }
    }

    @SuppressLint("CheckResult")
    private void sendMessage(String s) {
        sendMessageEntity = new SendMessageEntity();
        sendMessageEntity.setLeaseId(Integer.parseInt(leaseId));
        sendMessageEntity.setLeaseMessage(s);
        sendMessageEntity.setUserType(UserInfoUtil.getUserType());
        // On success the input is cleared and page 1 is reloaded with the spinner on, so the new
        // message shows up. On failure only a toast appears and the typed text stays.
        ApiManager.sendMessage(sendMessageEntity).compose(bindLifecycle()).subscribe(o -> {
            activityMessageDetailBinding.srlMessageDetial.setRefreshing(true);
            activityMessageDetailBinding.etMessage.setText("");
            pageNum = 1;
            getOrderListModel.setPageNum(pageNum);
            getCommunicationList(getOrderListModel, true);
        }, ShowToast::show);
    }

    @SuppressLint("CheckResult")
    private void getMessageEquipment() {
        // Fills the header card and stores the entity that the card's click handler waits for.
        ApiManager.getMessageEquipment(leaseId + "").compose(bindLifecycle()).subscribe(messageEquipmentEntity -> {
            this.messageEquipmentEntity = messageEquipmentEntity;
            itemOrderInfoBinding.tvTime.setText(DataUtils.toStringDate(messageEquipmentEntity.getCreatedTime(), "MM月dd日 HH:mm"));
            itemOrderInfoBinding.tvTitle.setText(messageEquipmentEntity.getEquipTag());
            itemOrderInfoBinding.tvMark.setText(messageEquipmentEntity.getLeaseRemark());
            Glide.with(mContext).load(messageEquipmentEntity.getClassPicture()).into(itemOrderInfoBinding.iv);
        }, throwable -> {
            ShowToast.show(throwable);
            closeActivity();
        });
    }
}
