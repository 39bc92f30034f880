/*
 * Holds one user record decoded from JSON by Gson, with each property bound to the key named in
 * its SerializedName annotation, so Kotlin names can change without changing the JSON keys. The
 * class has no behaviour of its own: Gson builds an instance and callers read its properties. As a
 * data class it also compares, hashes and copies by all of its fields. Ids, timestamps and the
 * service price stay as raw strings, while status, sex and similar flags stay as unparsed
 * integers.
 */
package app.model.event

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable except mobile, so a key missing from the JSON leaves that field null.
 * Gson sets fields by reflection rather than through this constructor, so Kotlin's non-null check
 * on mobile does not run while decoding. A payload without mobile still gives an instance whose
 * mobile is null at runtime. Building a User directly in Kotlin, by contrast, requires a mobile
 * value.
 */
data class User(
  @SerializedName("auditionCoverImageUrl")
  val auditionCoverImageUrl: String?,
  @SerializedName("auditionUrl")
  val auditionUrl: String?,
  @SerializedName("avatarUrl")
  val avatarUrl: String?,
  @SerializedName("balance")
  val balance: Long?,
  @SerializedName("bankCardNumber")
  val bankCardNumber: String?,
  @SerializedName("bankOfDeposit")
  val bankOfDeposit: String?,
  @SerializedName("birthday")
  val birthday: String?,
  @SerializedName("collegeEntranceExaminationProvinceId")
  val collegeEntranceExaminationProvinceId: String?,
  @SerializedName("collegeEntranceExaminationProvinceName")
  val collegeEntranceExaminationProvinceName: String?,
  @SerializedName("createAt")
  val createAt: String?,
  @SerializedName("createBy")
  val createBy: String?,
  @SerializedName("currentGradeId")
  val currentGradeId: String?,
  @SerializedName("currentGradeName")
  val currentGradeName: String?,
  @SerializedName("currentSchoolName")
  val currentSchoolName: String?,
  @SerializedName("education")
  val education: String?,
  @SerializedName("educationId")
  val educationId: String?,
  @SerializedName("email")
  val email: String?,
  @SerializedName("enableStatus")
  val enableStatus: Int?,
  @SerializedName("id")
  val id: String?,
  @SerializedName("idCardBackgroundImageUrl")
  val idCardBackgroundImageUrl: String?,
  @SerializedName("idCardFrontImageUrl")
  val idCardFrontImageUrl: String?,
  @SerializedName("informationRegistrationFormFileUrl")
  val informationRegistrationFormFileUrl: String?,
  @SerializedName("liberalArtsOrScience")
  val liberalArtsOrScience: Int?,
  @SerializedName("mobile")
  val mobile: String,
  @SerializedName("partTimeAgreementFileUrl")
  val partTimeAgreementFileUrl: String?,
  @SerializedName("password")
  val password: String?,
  @SerializedName("platformGradeId")
  val platformGradeId: String?,
  @SerializedName("platformGradeName")
  val platformGradeName: String?,
  @SerializedName("proficientSubject")
  val proficientSubject: String?,
  @SerializedName("profile")
  val profile: String?,
  @SerializedName("qqNum")
  val qqNum: String?,
  @SerializedName("recommendToHome")
  val recommendToHome: Int?,
  @SerializedName("serviceStatus")
  val serviceStatus: Int?,
  @SerializedName("sex")
  val sex: Int?,
  @SerializedName("studentIdCardImageUrl")
  val studentIdCardImageUrl: String?,
  @SerializedName("studyMajor")
  val studyMajor: String?,
  @SerializedName("teachingRange")
  val teachingRange: String?,
  @SerializedName("typeId")
  val typeId: String?,
  @SerializedName("typeName")
  val typeName: String?,
  @SerializedName("unitPriceOfService")
  val unitPriceOfService: String?,
  @SerializedName("updateAt")
  val updateAt: String?,
  @SerializedName("updateBy")
  val updateBy: String?,
  @SerializedName("username")
  val username: String?,
  @SerializedName("wechatNum")
  val wechatNum: String?
)
