package com.quanetro.ffce.api;

import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.information.bean.InformationHomeEntity;
import com.quanetro.ffce.business.information.bean.InformationRequestEntity;
import com.quanetro.ffce.business.intention.bean.IntentionDetailBean;
import com.quanetro.ffce.business.intention.bean.SendIntentionRequestBean;
import com.quanetro.ffce.business.intention.bean.SendIntentionResponseBean;
import com.quanetro.ffce.business.login.bean.UserBean;
import com.quanetro.ffce.net.OkHttpCallback;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The app's own api classes reach the backend stand-in through the app's setting (ServiceState 0,
 * the UAT hosts) and parse its answers.
 */
public class BackendReachTest extends AppTestBase {

    /** What one call answered: the parsed bean, or the error status and message. */
    class Answer<T extends BaseBean> {
        final AtomicReference<T> bean = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();

        <C extends BaseBean> OkHttpCallback<C> callback(Class<C> type) {
            return new OkHttpCallback<C>(application(), type) {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(C response) {
                    bean.set((T) response);
                }

                @Override
                protected void onError(int errorCode, String errorMsg) {
                    error.set(errorCode + " " + errorMsg);
                }
            };
        }
    }

    /** The app runs (MyApplication created) before its api classes are used, as on a device. */
    @Before
    public void appRuns() {
        application();
    }

    private <T extends BaseBean> T await(Answer<T> answer) {
        waitFor(() -> answer.bean.get() != null || answer.error.get() != null);
        if (answer.error.get() != null) throw new AssertionError(answer.error.get());
        return answer.bean.get();
    }

    @Test
    public void userApi2LoginAnswersTheTokenOfTheUserAndAWrongPasswordItsError() {
        Answer<UserBean> login = new Answer<>();
        UserApi2.getInstance().login(application(), "13800000001", "123456", login.callback(UserBean.class));
        UserBean user = await(login);
        assertEquals(Integer.valueOf(1001), user.getEntity().getUserId());
        assertEquals(1001, Integer.parseInt(String.valueOf(backend.accounts().userOf(user.getEntity().getToken()))));
        assertEquals("gmp-authentication-service.intra.uat.mallcloud.example", backend.requests().get(backend.requests().size() - 1).getString("host"));

        Answer<UserBean> wrong = new Answer<>();
        UserApi2.getInstance().login(application(), "13800000001", "654321", wrong.callback(UserBean.class));
        waitFor(() -> wrong.error.get() != null);
    }

    @Test
    public void aListPagesByThePageNoAndSizeTheAppSends() {
        InformationRequestEntity request = new InformationRequestEntity(2, 1);
        Answer<InformationHomeEntity> first = new Answer<>();
        InformationApi.getInstance().postInfo(application(), request, first.callback(InformationHomeEntity.class));
        InformationHomeEntity.Page page1 = await(first).getPage();

        request.setPageNo(2);
        Answer<InformationHomeEntity> second = new Answer<>();
        InformationApi.getInstance().postInfo(application(), request, second.callback(InformationHomeEntity.class));
        InformationHomeEntity.Page page2 = await(second).getPage();

        assertEquals(2, page1.getResult().size());
        assertEquals(Integer.valueOf(2), page2.getPageNo());
        assertEquals(Math.min(2, page1.getTotalNum() - 2), page2.getResult().size());
        assertNotEquals(page1.getResult().get(0).getId(), page2.getResult().get(0).getId());
    }

    @Test
    public void anIntentionCreatedThroughTheApiIsReadBackById() {
        UserBean.EntityBean entity = new UserBean.EntityBean();
        entity.setUserId(1001);
        entity.setToken(backend.accounts().issueToken(1001));
        UserBean user = new UserBean();
        user.setEntity(entity);
        application().setUserBean(user);

        SendIntentionRequestBean send = new SendIntentionRequestBean();
        SendIntentionRequestBean.IntentionBean to = new SendIntentionRequestBean.IntentionBean();
        to.setReceiverUserId("1002");
        send.setIntention(to);
        send.setContent("想了解示例广场一层铺位");
        Answer<SendIntentionResponseBean> created = new Answer<>();
        IntentionApi.getInstance().sendIntention(application(), send, created.callback(SendIntentionResponseBean.class));
        int id = await(created).getEntity().getId();

        Answer<IntentionDetailBean> read = new Answer<>();
        IntentionApi.getInstance().getIntention(application(), String.valueOf(id), read.callback(IntentionDetailBean.class));
        IntentionDetailBean detail = await(read);
        assertNotNull(detail.getEntity().getIntention());
        assertEquals(1002, detail.getEntity().getIntention().getReceiverUserId());
    }
}
