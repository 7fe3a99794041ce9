/*
 * Declares the authentication endpoints: invite and email-confirmation tokens, password resets,
 * flow discovery, session validation and SAML code exchange. Calls to endpoints named by the
 * caller go through encoded path methods, while fixed flows use literal paths. Suspend methods
 * return Response, so callers check the status code themselves.
 */
package com.weldatra.advodroid.api.retrofit

import com.google.gson.JsonObject
import com.weldatra.advodroid.api.model.AuthenticationFlowResponse
import com.weldatra.advodroid.api.model.AuthenticationResponse
import com.weldatra.advodroid.api.retrofit.models.MessageResponse
import com.weldatra.advodroid.model.ValidateInivteResponse
import com.weldatra.advodroid.oauth.api.AuthSessionResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthenticationApiService {
 /**
  * The token is inserted unescaped into the path, so it must already be valid as a path segment.
  */
 @GET("authentications/invites/validate/{token}")
 suspend fun validateInvite(
  @Path("token", encoded = true) token: String
 ): Response<ValidateInivteResponse>

 @PUT("authentications/email_confirmations/redeem")
 fun redeemEmailConfirmation(
  @Query("program") program: String,
  @Query("token") token: String
 ): Call<AuthenticationResponse>

 @GET("authentications")
 fun getAuthentications(@Query("program") program: String): Call<AuthenticationFlowResponse>

 @POST("authorizations/onboarding")
 suspend fun postOnboarding(
  @Body body: JsonObject
 ): Response<ResponseBody>

 @GET("authentications/password_resets")
 fun getPasswordResets(@Query("program") program: String): Call<AuthenticationFlowResponse>

 @GET("authentications/password_resets/{token}")
 fun getPasswordResetByToken(
  @Path("token", encoded = true) token: String,
  @Query("program") program: String
 ): Call<AuthenticationFlowResponse>

 @GET("discovery")
 fun listFlows(): Call<AuthenticationFlowResponse>

 /**
  * endPoint is a caller-supplied relative path inserted unescaped, letting one method post to
  * whichever authentication step is current.
  */
 @POST("{endPoint}")
 fun postAuthentication(
  @Path("endPoint", encoded = true) endPoint: String,
  @Body body: JsonObject
 ): Call<AuthenticationResponse>

 /**
  * Builds the same PUT request as updateAuthentication.
  */
 @PUT("{endPoint}")
 fun updateAuthenticationFlow(
  @Path("endPoint", encoded = true) endPoint: String,
  @Body body: JsonObject
 ): Call<AuthenticationResponse>

 @PUT("{endPoint}")
 fun updateAuthentication(
  @Path("endPoint", encoded = true) endPoint: String,
  @Body body: JsonObject
 ): Call<AuthenticationResponse>

 @POST("sessions/validate")
 suspend fun validateSession(
  @Body body: JsonObject
 ): Response<MessageResponse>

 /**
  * Fields are sent as an application/x-www-form-urlencoded body, not as JSON. The path is still
  * relative to the base URL.
  */
 @FormUrlEncoded
 @POST("api/v2/saml/exchange_code")
 fun exchangeSamlCode(
  @Field("code") code: String,
  @Field("code_verifier") codeVerifier: String,
  @Field("program_id") programId: String,
  @Field("brand_id") brandId: String
 ): Call<AuthSessionResponse>

  /**
   * A null body makes Retrofit throw when building the request, despite the nullable type.
   */
  @POST("responses")
  suspend fun postResponses(
    @Body body: JsonObject?
  ): Response<ResponseBody>
}
