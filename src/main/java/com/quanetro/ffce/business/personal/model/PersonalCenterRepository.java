/*
 * Carries out each personal-center operation by calling one remote method on the UserApi, UserApi2
 * or SearchApi singleton. Each call is given the application context and an anonymous
 * OkHttpCallback bound to the expected response bean class. The handler's onSuccess unwraps the
 * reply and passes on its entity list, its boolean entity flag or the whole bean. Its onError runs
 * the base OkHttpCallback handling and then forwards or logs the failure; addContactMember is the
 * exception, calling the listener first. Callers get results only through the listener they pass.
 * The class holds no per-request state, so the single getInstance object serves every caller.
 */
package com.quanetro.ffce.business.personal.model;

import android.util.Log;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.api.UserApi2;
import com.quanetro.ffce.api.SearchApi;
import com.quanetro.ffce.bean.AuthSupplementRequestBean;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.bean.SuccessBean;
import com.quanetro.ffce.business.publish.bean.ProjectEntity;
import com.quanetro.ffce.business.search.model.SearchBrandReqParamDataBean;
import com.quanetro.ffce.business.search.model.SearchPlazaReqParamDataBean;
import com.quanetro.ffce.net.OkHttpCallback;

import java.util.List;

/**
 * 处理个人中心业务逻辑的Repository
 */
public class PersonalCenterRepository implements PersonalCenterInterface {
    /**
     * Tag for the Log.d lines written in the error handlers, each prefixed with the failing
     * method's label.
     */
    private static final String TAG = "PersonalCenter";
    /**
     * Filled on the first getInstance call and kept for the life of the class.
     */
    private static PersonalCenterRepository INSTANCE = null;
    /**
     * Private so that instances come only from getInstance.
     */
    private PersonalCenterRepository(){}
    /**
     * Creates the repository on the first call and returns that same object on every later call.
     */
    public static PersonalCenterRepository getInstance(){
        if (INSTANCE==null){
            INSTANCE= new PersonalCenterRepository();
        }
        return INSTANCE;
    }
    @Override
    public void getPersonalHomeData(getPersonalHomeInfoCallback callback) {

    }

    /**
     * Sends the bean through UserApi2.submitAuthSupplement; the BaseBean reply is only a success
     * signal and none of its content reaches the listener.
     */
    @Override
    public void addSupplementaryInfo(AuthSupplementRequestBean bean, supplementaryInfoCallback callback) {
        UserApi2.getInstance().submitAuthSupplement(MyApplication.getAppContext(),bean, new OkHttpCallback<BaseBean>(MyApplication.getAppContext(),
            BaseBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                callback.onSuccess();
            }
            @Override
            protected void onError(int errorCode, String errorMsg) {
                // The base class handling runs first, then the code and message are forwarded
                // unchanged.
                super.onError(errorCode, errorMsg);
                callback.onError(errorCode,errorMsg);
            }
        });
    }

    /**
     * Same flow as addSupplementaryInfo but through updateAuthSupplement; both deliver to
     * supplementaryInfoCallback, so the listener alone cannot tell which request finished.
     */
    @Override
    public void modifySupplementaryInfo(AuthSupplementRequestBean bean, supplementaryInfoCallback callback) {
        UserApi2.getInstance().updateAuthSupplement(MyApplication.getAppContext(), bean,new OkHttpCallback<BaseBean>(MyApplication.getAppContext(),
            BaseBean.class) {
            @Override
            public void onSuccess(BaseBean bean) {
                callback.onSuccess();
            }
            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                callback.onError(errorCode,errorMsg);
            }
        });
    }

    /**
     * Builds a ProjectEntity from fixed string arguments and posts it with saveSubjects.
     * getMyBrand uses the same arguments except the second, "2" instead of "1".
     */
    @Override
    public void getMyPlaza(final getMyPlazaCallback callback) {
        ProjectEntity projectEntity=new ProjectEntity("2","1","10");
        UserApi.getInstance().saveSubjects(MyApplication.getAppContext(), projectEntity,new OkHttpCallback<MyPlazaDataBean>(MyApplication.getAppContext(), MyPlazaDataBean.class) {
            @Override
            public void onSuccess(MyPlazaDataBean myPlazaDataBean) {
                // The raw List type lets the entity list be handed to the List<?> parameter
                // without a cast.
                List plazaEntities = myPlazaDataBean.getEntity();
                callback.onMyPlazaLoaded(plazaEntities);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // The message is only logged; the listener's onDataNotAvailable gets just the
                // code.
                Log.d(TAG, "getMyPlaza error:"+errorCode+"\n message:"+errorMsg);
                callback.onDataNotAvailable(errorCode);
            }
        });
    }

    /**
     * Mirrors getMyPlaza but calls saveBrands and unwraps a MyBrandDataBean; the second
     * ProjectEntity argument is "2" here.
     */
    @Override
    public void getMyBrand(final getMyBrandCallback callback) {
        ProjectEntity projectEntity=new ProjectEntity("2","2","10");
        UserApi.getInstance().saveBrands(MyApplication.getAppContext(), projectEntity, new OkHttpCallback<MyBrandDataBean>(MyApplication.getAppContext(), MyBrandDataBean.class) {
            @Override
            public void onSuccess(MyBrandDataBean myBrandDataBean) {
                List brandEntities = myBrandDataBean.getEntity();
                callback.onMyBrandLoaded(brandEntities);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.d(TAG, "getMyBrand error:"+errorCode+"\n message:"+errorMsg);
                callback.onDataNotAvailable(errorCode);
            }
        });
    }

    /**
     * Requests the contact list with getContacts and passes the reply's entity list straight to
     * onContactsLoaded.
     */
    @Override
    public void loadMyContacts(loadContactsCallback callback) {
        UserApi.getInstance().getContacts(MyApplication.getAppContext(),new OkHttpCallback<ContactsDataBean>(MyApplication.getAppContext(), ContactsDataBean.class) {
            @Override
            public void onSuccess(ContactsDataBean dataBean) {
                callback.onContactsLoaded(dataBean.getEntity());
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.d(TAG, "loadMyContacts error:"+errorCode+"\n message:"+errorMsg);
            }
        });

    }

    /**
     * The int id becomes a String for the request, for example 42 becomes "42"; the reply bean is
     * passed whole to onContactsDetailLoaded.
     */
    @Override
    public void getContactDetail(int contactId, getContactDetailCallback callback) {
        UserApi.getInstance().getMember(MyApplication.getAppContext(),String.valueOf(contactId),new OkHttpCallback<com.quanetro.ffce.business.personal.model.ContactDetailBean>(MyApplication.getAppContext(), com.quanetro.ffce.business.personal.model.ContactDetailBean.class) {
            @Override
            public void onSuccess(com.quanetro.ffce.business.personal.model.ContactDetailBean dataBean) {
                callback.onContactsDetailLoaded(dataBean);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.d(TAG, "getContactDetail error:"+errorCode+"\n message:"+errorMsg);
            }
        });
    }

    /**
     * Forwards talentId then categoryId to getCategoryMembers and hands the whole
     * ContactManagerDataBean to the listener.
     */
    @Override
    public void getContactManageList(String talentId,String categoryId,final getContactManageListCallBack callBack) {
        UserApi.getInstance().getCategoryMembers(MyApplication.getAppContext(),talentId,categoryId,new OkHttpCallback<ContactManagerDataBean>(MyApplication.getAppContext(), ContactManagerDataBean.class) {
            @Override
            public void onSuccess(ContactManagerDataBean dataBean) {
                callBack.onContactManageLoaded(dataBean);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.d(TAG, "getContactManageList error:"+errorCode+"\n message:"+errorMsg);
            }
        });
    }

    /**
     * Calls getCategoryMembersView with its two ids in the order received. The reply is the same
     * ContactManagerDataBean type as getContactManageList, so one listener implementation can
     * serve both.
     */
    @Override
    public void loadApproveRecord(String categoryId,String talentId,final getContactManageListCallBack callBack) {
        UserApi.getInstance().getCategoryMembersView(MyApplication.getAppContext(),categoryId,talentId,new OkHttpCallback<ContactManagerDataBean>(MyApplication.getAppContext(), ContactManagerDataBean.class) {
            @Override
            public void onSuccess(ContactManagerDataBean dataBean) {
                callBack.onContactManageLoaded(dataBean);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.d(TAG, "loadApproveRecord error:"+errorCode+"\n message:"+errorMsg);
            }
        });
    }

    @Override
    public void loadAddedContacts(loadAddedContactsCallback callback) {

    }

    /**
     * Sends both ids to auditUser; onApproved receives the reply's boolean entity flag rather than
     * the bean.
     */
    @Override
    public void approveContact(String talentId,String contactId, final approveCallback callback) {
        UserApi.getInstance().auditUser(MyApplication.getAppContext(),talentId,contactId,new OkHttpCallback<ContactApproveResultResponse>(MyApplication.getAppContext(), ContactApproveResultResponse.class) {
            @Override
            public void onSuccess(ContactApproveResultResponse dataBean) {
                callback.onApproved(dataBean.isEntity());
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.d(TAG, "approveContact error:"+errorCode+"\n message:"+errorMsg);

            }
        });
    }

    /**
     * Forwards the three ids in order to checkCategoryContact and passes the whole
     * ContactCheckResponseDataBean to onChecked.
     */
    @Override
    public void checkContactAdd(String talentId, String memberId, String contactId,checkContactAddCallBack callBack) {
        UserApi.getInstance().checkCategoryContact(MyApplication.getAppContext(), talentId, memberId, contactId,new OkHttpCallback<ContactCheckResponseDataBean>(MyApplication.getAppContext(), ContactCheckResponseDataBean.class) {
            @Override
            public void onSuccess(ContactCheckResponseDataBean dataBean) {
                callBack.onChecked(dataBean);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.d(TAG, "checkContactAdd error:"+errorCode+"\n message:"+errorMsg);

            }
        });
    }

    /**
     * Posts the request bean plus the second argument through addContact; onSuccess receives the
     * reply's entity flag, so a completed call may report false.
     */
    @Override
    public void addContactMember(AddContactReqDatabean databean,String talentId,final addContactCallback callback) {
        UserApi.getInstance().addContact(MyApplication.getAppContext(), databean,talentId,new OkHttpCallback<ReqResponseDataBean>(MyApplication.getAppContext(), ReqResponseDataBean.class) {
            @Override
            public void onSuccess(ReqResponseDataBean dataBean) {
                callback.onSuccess(dataBean.isEntity());
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                // Here the listener is notified before the base OkHttpCallback error handling and
                // before logging, the reverse of the other handlers.
                callback.onError(errorCode,errorMsg);
                super.onError(errorCode, errorMsg);
                Log.d(TAG, "addContactMember error:"+errorCode+"\n message:"+errorMsg);

            }
        });
    }

    /**
     * Asks deactivateContact to remove the contact and turns the reply's entity flag into one of
     * two listener paths.
     */
    @Override
    public void deleteContact(String talentId, final deleteContactCallback callback) {
        UserApi.getInstance().deactivateContact(MyApplication.getAppContext(), talentId,new OkHttpCallback<SuccessBean>(MyApplication.getAppContext(), SuccessBean.class) {
            @Override
            public void onSuccess(SuccessBean successBean) {
                // A reply with entity true calls onSuccess. Entity false calls onError with code
                // 0, so the listener's onError covers both a transport error and a server refusal.
                if (successBean.isEntity()){
                    callback.onSuccess();
                }
                else {
                    callback.onError(0,"");
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                callback.onError(errorCode,errorMsg);
            }
        });
    }

    /**
     * Passes the four strings in order to getSubjectRequirementView and delivers the whole
     * MyPlazaRequirementDataBean.
     */
    @Override
    public void getMyPlazaRequirements(String talentId, String status, String version, String requirementType, final getMyPlazaRequirementsCallback callback) {
        UserApi.getInstance().getSubjectRequirementView(MyApplication.getAppContext(),talentId,status,version,requirementType,
                new OkHttpCallback<MyPlazaRequirementDataBean>(MyApplication.getAppContext(), MyPlazaRequirementDataBean.class) {
            @Override
            public void onSuccess(MyPlazaRequirementDataBean myPlazaDataBean) {
                callback.onMyPlazaRequirementsLoad(myPlazaDataBean);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                callback.onError(errorCode,errorMsg);
            }
        });
    }

    /**
     * Passes both strings to getBrandRequirementView and delivers the whole
     * MyBrandRequirementDataBean.
     */
    @Override
    public void getMyBrandRequirements(String talentId,String status, final getMyBrandRequirementsCallback callback) {
        UserApi.getInstance().getBrandRequirementView(MyApplication.getAppContext(),talentId,status,
                new OkHttpCallback<MyBrandRequirementDataBean>(MyApplication.getAppContext(), MyBrandRequirementDataBean.class) {
            @Override
            public void onSuccess(MyBrandRequirementDataBean myBrandRequirementDataBean) {
                callback.onMyBrandRequirementsLoad(myBrandRequirementDataBean);
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                callback.onError(errorCode,errorMsg);
            }
        });
    }

    /**
     * Calls activateSubjectRequirement; onOperateSuccess receives the entity flag, so the listener
     * must check it to know whether activation took effect.
     */
    @Override
    public void activateMyPlazaRequirements(String requirementId, final operateRequirementCallback callback) {
        UserApi.getInstance().activateSubjectRequirement(MyApplication.getAppContext(),requirementId,new OkHttpCallback<ReqResponseDataBean>(MyApplication.getAppContext(), ReqResponseDataBean.class) {
            @Override
            public void onSuccess(ReqResponseDataBean myPlazaDataBean) {
                callback.onOperateSuccess(myPlazaDataBean.isEntity());
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                callback.onOperateError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Same pattern as activation, through deactivateSubjectRequirement, with the entity flag
     * passed to onOperateSuccess.
     */
    @Override
    public void deactivateMyPlazaRequirements(String requirementId, final operateRequirementCallback callback) {
        UserApi.getInstance().deactivateSubjectRequirement(MyApplication.getAppContext(),requirementId,new OkHttpCallback<ReqResponseDataBean>(MyApplication.getAppContext(), ReqResponseDataBean.class) {
            @Override
            public void onSuccess(ReqResponseDataBean myPlazaDataBean) {
                callback.onOperateSuccess(myPlazaDataBean.isEntity());
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                callback.onOperateError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Brand counterpart of plaza activation, calling activateBrandRequirement and reporting the
     * entity flag.
     */
    @Override
    public void activateMyBrandRequirements(String requirementId, final operateRequirementCallback callback) {
        UserApi.getInstance().activateBrandRequirement(MyApplication.getAppContext(),requirementId,new OkHttpCallback<ReqResponseDataBean>(MyApplication.getAppContext(), ReqResponseDataBean.class) {
            @Override
            public void onSuccess(ReqResponseDataBean myBrandDataBean) {
                callback.onOperateSuccess(myBrandDataBean.isEntity());
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                callback.onOperateError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Brand counterpart of plaza deactivation, calling deactivateBrandRequirement and reporting
     * the entity flag.
     */
    @Override
    public void deactivateMyBrandRequirements(String requirementId, final operateRequirementCallback callback) {
        UserApi.getInstance().deactivateBrandRequirement(MyApplication.getAppContext(),requirementId,new OkHttpCallback<ReqResponseDataBean>(MyApplication.getAppContext(), ReqResponseDataBean.class) {
            @Override
            public void onSuccess(ReqResponseDataBean myBrandDataBean) {
                callback.onOperateSuccess(myBrandDataBean.isEntity());
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                callback.onOperateError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Loads favorites with getSubjectFavoriteRequirements. The reply uses the same
     * MyPlazaRequirementDataBean as searchPlazaRequirement and getMyPlazaRequirements, so list
     * rendering can be shared.
     */
    @Override
    public void getFavoritePlazaRequirement(String requirementId, String talentId, String version, final  getPlazaRequirementsCallback callback) {
        UserApi.getInstance().getSubjectFavoriteRequirements(MyApplication.getAppContext(),requirementId,talentId,version,
                new OkHttpCallback<MyPlazaRequirementDataBean>(MyApplication.getAppContext(), MyPlazaRequirementDataBean.class) {
                    @Override
                    public void onSuccess(MyPlazaRequirementDataBean myPlazaRequirementDataBean) {
                        callback.onPlazaRequirementsLoad(myPlazaRequirementDataBean);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        callback.onError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Sends the search parameter bean through SearchApi.searchPlazaByRequest; results arrive
     * through the same getPlazaRequirementsCallback as favorites.
     */
    @Override
    public void searchPlazaRequirement(SearchPlazaReqParamDataBean searchPlazaReqParamDataBean, final getPlazaRequirementsCallback callback) {
        SearchApi.getInstance().searchPlazaByRequest(MyApplication.getAppContext(),searchPlazaReqParamDataBean,
                new OkHttpCallback<MyPlazaRequirementDataBean>(MyApplication.getAppContext(), MyPlazaRequirementDataBean.class) {
                    @Override
                    public void onSuccess(MyPlazaRequirementDataBean myPlazaRequirementDataBean) {
                        callback.onPlazaRequirementsLoad(myPlazaRequirementDataBean);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        callback.onError(errorCode, errorMsg);
                    }
                });
    }


    /**
     * Loads brand favorites with getBrandFavoriteRequirements and delivers a
     * MyFavoriteBrandRequirementDataBean, not the MyBrandRequirementDataBean used by
     * getMyBrandRequirements.
     */
    @Override
    public void getFavoriteBrandRequirement(String requirementId, String talentId, String version, final  getBrandRequirementsCallback callback) {
        UserApi.getInstance().getBrandFavoriteRequirements(MyApplication.getAppContext(),requirementId,talentId,version,
                new OkHttpCallback<MyFavoriteBrandRequirementDataBean>(MyApplication.getAppContext(), MyFavoriteBrandRequirementDataBean.class) {
                    @Override
                    public void onSuccess(MyFavoriteBrandRequirementDataBean myBrandRequirementDataBean) {
                        callback.onBrandRequirementsLoad(myBrandRequirementDataBean);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        callback.onError(errorCode, errorMsg);
                    }
                });
    }


    /**
     * Sends the brand search bean through SearchApi.searchBrandsByRequest; the reply shares its
     * bean type and listener with brand favorites.
     */
    @Override
    public void searchBrandRequirement(SearchBrandReqParamDataBean searchBrandReqParamDataBean, final getBrandRequirementsCallback callback) {
        SearchApi.getInstance().searchBrandsByRequest(MyApplication.getAppContext(),searchBrandReqParamDataBean,
                new OkHttpCallback<MyFavoriteBrandRequirementDataBean>(MyApplication.getAppContext(), MyFavoriteBrandRequirementDataBean.class) {
                    @Override
                    public void onSuccess(MyFavoriteBrandRequirementDataBean myPlazaRequirementDataBean) {
                        callback.onBrandRequirementsLoad(myPlazaRequirementDataBean);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        callback.onError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Calls addContactUser with the talent id; onSuccess receives the reply's boolean entity flag.
     */
    @Override
    public void addFriend(String talentId, final addFriendCallback callback) {
        UserApi.getInstance().addContactUser(MyApplication.getAppContext(),talentId,new OkHttpCallback<ReqResponseDataBean>(MyApplication.getAppContext(), ReqResponseDataBean.class) {
                    @Override
                    public void onSuccess(ReqResponseDataBean myPlazaRequirementDataBean) {
                        callback.onSuccess(myPlazaRequirementDataBean.isEntity());
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        callback.onError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Same flow as loadMyContacts but through UserApi.loadBusinessCardContacts, delivering the
     * entity list to onContactsLoaded.
     */
    @Override
    public void loadBusinessCardContacts(final loadContactsCallback callback) {
        UserApi.getInstance().loadBusinessCardContacts(MyApplication.getAppContext(),new OkHttpCallback<ContactsDataBean>(MyApplication.getAppContext(), ContactsDataBean.class) {
            @Override
            public void onSuccess(ContactsDataBean dataBean) {
                callback.onContactsLoaded(dataBean.getEntity());
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.d(TAG, "loadMyContacts error:"+errorCode+"\n message:"+errorMsg);
            }
        });
    }
}
