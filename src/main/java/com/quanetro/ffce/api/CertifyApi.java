/*
 * Submits, edits and reads certification records. Each method picks a SubjectBrandUrls template,
 * puts an id or type value in place of the s% token, and passes the URL, entity and callback to
 * OkHttpManager. Submissions and edits mostly take a BooleanParser, while reads take a general
 * OkHttpCallback. Three submit methods choose the template by targetType, where 1 picks the direct
 * or subject variant and 2 the agent or brand variant. Some methods send JSON text built by string
 * substitution instead of an entity. The singleton holds no state between calls.
 */
package com.quanetro.ffce.api;

import android.content.Context;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.business.certify.bean.CertifyAdminEntity;
import com.quanetro.ffce.business.certify.bean.CertifyBrandEntity;
import com.quanetro.ffce.business.certify.bean.CertifyCompaneyEntity;
import com.quanetro.ffce.business.certify.bean.CertifyMemberEntity;
import com.quanetro.ffce.business.certify.bean.CertifyProjectEntity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.http.OkHttpManager;
import com.quanetro.ffce.net.parser.BooleanParser;

/**
 * 认证API集合
 */
public class CertifyApi {
	private static CertifyApi instance;

	/**
	 * Synchronized lazy singleton; the first call creates it and every later call returns the same
	 * object.
	 */
	public static synchronized CertifyApi getInstance(){
		if(instance == null){
			synchronized (CertifyApi.class) {
				if(instance == null){
					instance = new CertifyApi();
				}
			}
		}
		return instance;
	}
	
	/**项目认证*/
	public void submitCertifyProject(final Context context, CertifyProjectEntity entity, BooleanParser okHttpCallback) {
		// The URL is keyed by the signed-in user's id from MyApplication, turned into text with
		// String.valueOf, so callers pass no id.
		OkHttpManager.postJson(context, SubjectBrandUrls.subjectCompanyUrl.replace("s%", String.valueOf(MyApplication.getInstance().getUserId2())), entity, okHttpCallback);
	}
	
	/**品牌认证*/
	public void submitCertifyBrand(final Context context, CertifyBrandEntity cbEntity,  BooleanParser okHttpCallback) {
		// Brand certification posts to brandsUrl with no substitution, the same endpoint that
		// BrandApi.createBrand posts to.
		OkHttpManager.postJson(context, SubjectBrandUrls.brandsUrl, cbEntity, okHttpCallback);		
	}

	/**项目工作人员认证*/
	public void submitCertifyAdmin(final Context context, int type, CertifyAdminEntity entity, int targetType,  BooleanParser okHttpCallback) {
		String subUrl = null;
		// targetType 1 picks the direct-subject template and 2 the agent-subject one, and type is
		// the number written in, e.g. type 7 replaces s% with "7".
		switch (targetType) {
		case 1:
			subUrl = SubjectBrandUrls.directSubjectUrl.replace("s%", String.valueOf(type));
			break;
		case 2:
			subUrl = SubjectBrandUrls.agentSubjectUrl.replace("s%", String.valueOf(type));
			break;
		default:
			break;
		}
		OkHttpManager.postJson(context, subUrl, entity, okHttpCallback);	
	}
	
	/**品牌拥有者/品牌人员认证*/
	public void submitCertifyBrandAuth(final Context context, int type, CertifyBrandEntity.AuthEntity authEntity, int targetType,  BooleanParser okHttpCallback) {
		String subUrl = null;
		// The same choice for brands: 1 selects the direct template and 2 the agent template.
		switch (targetType) {
		case 1:
			subUrl = SubjectBrandUrls.directBrandUrl.replace("s%", String.valueOf(type));
			break;
		case 2:
			subUrl = SubjectBrandUrls.agentBrandUrl.replace("s%", String.valueOf(type));
			break;
		default:
			break;
		}
		OkHttpManager.postJson(context, subUrl, authEntity, okHttpCallback);
	}
	
	/**消费者认证*/
	public void submitCertifyMember(final Context context, int type, CertifyMemberEntity entity, int targetType,  BooleanParser okHttpCallback) {
		String subUrl = null;
		// For members, 1 selects the subject template and 2 the brand template.
		switch (targetType) {
		case 1:
			subUrl = SubjectBrandUrls.memberSubjectUrl.replace("s%", String.valueOf(type));
			break;
		case 2:
			subUrl = SubjectBrandUrls.memberBrandUrl.replace("s%", String.valueOf(type));
			break;
		default:
			break;
		}
		OkHttpManager.postJson(context, subUrl, entity, okHttpCallback);
	}

	/**消费者认证编辑*/
	public void updateCertifyMember(final Context context, int type, CertifyMemberEntity entity, int targetType,  BooleanParser okHttpCallback) {
		String subUrl = null;
		// Both branches build authRecordEditUrl from type, so targetType 1 and 2 send the same
		// PUT.
		switch (targetType) {
		case 1:
			subUrl = SubjectBrandUrls.authRecordEditUrl.replace("s%", String.valueOf(type));
			break;
		case 2:
			subUrl = SubjectBrandUrls.authRecordEditUrl.replace("s%", String.valueOf(type));
			break;
		default:
			break;
		}
		OkHttpManager.putJson(context, subUrl, entity, okHttpCallback);
	}

	/**认证单位信息*/ 	
	public void submitCertifyCompany(final Context context, CertifyCompaneyEntity entity,  BooleanParser okHttpCallback){
		//认证单位信息
		OkHttpManager.postJson(context, SubjectBrandUrls.companyUrl, entity, okHttpCallback);
	}
	
	/**认证状态
	 * @param context
	 * @param id 消费者认证上传返回的id
	 * @param okHttpCallback
	 */ 	
	public void fetchCertifyStatus(final Context context, String id, OkHttpCallback okHttpCallback){
		//认证状态
		OkHttpManager.getAsync(context, SubjectBrandUrls.authRecordUrl.replace("s%", id), okHttpCallback);
	}
	
	/**
	 * 认证详情
	 * @param context
	 * @param id
	 * @param okHttpCallback
	 */ 	
	public void fetchCertifyDetail(final Context context, String id, OkHttpCallback okHttpCallback){
		//认证详情
		OkHttpManager.getAsync(context, SubjectBrandUrls.auditLogUrl.replace("s%", id), okHttpCallback);
	}
	
	/**认证业务品类选择*/
	public void submitCertifyCategory(final Context context, String bussinessTypeId, String type, OkHttpCallback okHttpCallback){
		// The body is JSON text in which bussinessTypeId replaces d% without quotes, so "15"
		// yields {"categoryId":15}; the id must be numeric text for that value to be a JSON
		// number.
		OkHttpManager.postJson(context, SubjectBrandUrls.brandOptEntityUrl.replace("s%", type), "{\"categoryId\":d%}".replace("d%", bussinessTypeId), okHttpCallback);		
	}

	/**品牌商直接认证态情况*/
	public void updateCertifyBrand(final Context context, String type,CertifyBrandEntity cbEntity,  BooleanParser okHttpCallback){
		// Sends the brand entity as a PUT to the brand template keyed by type, the edit
		// counterpart of submitCertifyBrand's POST.
		OkHttpManager.putJson(context, SubjectBrandUrls.brandUrl.replace("s%", type), cbEntity, okHttpCallback);		
	}
	
	/**品牌达人行业选择*/
	public void submitUserAuthCategory(final Context context, String bussinessTypeId, String type, OkHttpCallback okHttpCallback){
		// Uses the same substitution as submitCertifyCategory, but with key userAuthCategoryId and
		// the auth entity template, e.g. "3" gives {"userAuthCategoryId":3}.
		OkHttpManager.postJson(context, SubjectBrandUrls.authEntityUrl.replace("s%", type), "{\"userAuthCategoryId\":d%}".replace("d%", bussinessTypeId), okHttpCallback);
	}

	/**
	 * 工作人员信息认证的编辑
	 * @param context
	 * @param type 认证状态流水号ID
	 * @param cbEntity 
	 * @param okHttpCallback
	 */
	public void updateCertifyAdmin(final Context context, String type,CertifyAdminEntity cbEntity,  BooleanParser okHttpCallback){
		// Staff edits go to the shared record-edit template, as updateCertifyMember and
		// updateCertifyBrandAuth do.
		OkHttpManager.putJson(context, SubjectBrandUrls.authRecordEditUrl.replace("s%", type), cbEntity, okHttpCallback);		
	}
	
	/**
	 * 品牌拥有者/品牌人员认证的编辑
	 * @param context
	 * @param type 认证状态流水号ID
	 * @param cbEntity 
	 * @param okHttpCallback
	 */
	public void updateCertifyBrandAuth(final Context context, String type,CertifyBrandEntity.AuthEntity cbEntity,  BooleanParser okHttpCallback){
		OkHttpManager.putJson(context, SubjectBrandUrls.authRecordEditUrl.replace("s%", type), cbEntity, okHttpCallback);		
	}

	
	/**
	 * 项目主直接认证呼出的编辑状态
	 * @param context
	 * @param type 认证状态流水号ID
	 * @param entity 
	 * @param okHttpCallback
	 */
	public void updateCertifyProject(final Context context,String type,CertifyProjectEntity entity,  BooleanParser okHttpCallback){
		// The PUT goes to subjectUrl keyed by the record id.
		OkHttpManager.putJson(context, SubjectBrandUrls.subjectUrl.replace("s%", type), entity, okHttpCallback);		
	}
	
	/**
	 * 获得项目主认证的认证信息 
	 * @param context
	 * @param type 认证状态流水号ID
	 * @param okHttpCallback
	 */
	public void fetchCertifyInfo(final Context context,String type, OkHttpCallback okHttpCallback){
		// A GET on the subject option entity template; the two-id fetchCertifyDetail posts to this
		// same template.
		OkHttpManager.getAsync(context, SubjectBrandUrls.subjectOptEntityUrl.replace("s%", type), (okHttpCallback));		
	}
	
    /** 暂未实现，不发送请求 */
    public void reserveCertify(final Context context, long certifyId, OkHttpCallback okHttpCallback) {
    }

	/**
	 * 项目认证详情: the project entry of a certification, asked from the project by its id with
	 * the certification id in the body, as submitCertifyCategory does for a brand
	 * @param context
	 * @param authId 认证状态流水号ID
	 * @param id 项目ID
	 * @param okHttpCallback
	 */
	public void fetchCertifyDetail(final Context context, String authId, String id, OkHttpCallback okHttpCallback){
		// With authId "21" and id "8", the text {"categoryId":21} is posted to the template filled
		// with "8".
		OkHttpManager.postJson(context, SubjectBrandUrls.subjectOptEntityUrl.replace("s%", id), "{\"categoryId\":d%}".replace("d%", authId), okHttpCallback);
	}
}
