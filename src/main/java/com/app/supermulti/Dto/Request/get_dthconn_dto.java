/*
 * Gson request model whose JSON is {"MOBILE_APPLICATION": {...}}, with eight string entries:
 * userId, name, accountNumber, address, amount, transferPin, operatorId and tokenNumber. The inner
 * object can only be created through its eight-argument constructor, since no empty one is
 * declared. Setters can then change single values before the inner object is passed to the outer
 * constructor and serialized. The outer object is the one handed to Gson, so the eight entries
 * always appear one level down under MOBILE_APPLICATION.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class get_dthconn_dto
        {
            /**
             * Written under the fixed key MOBILE_APPLICATION. The outer constructor is the only
             * place this field is first set.
             */
            @Expose
            @SerializedName("MOBILE_APPLICATION")
            private MOBILEAPPLICATION mOBILEAPPLICATION;

            public get_dthconn_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
                this.mOBILEAPPLICATION = mOBILEAPPLICATION;
            }

            public MOBILEAPPLICATION getMOBILEAPPLICATION() {
                return mOBILEAPPLICATION;
            }

            public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
                this.mOBILEAPPLICATION = mOBILEAPPLICATION;
            }
            /**
             * Only the eight-argument constructor exists, so code creating this type must supply
             * every value up front. Pass null for any value that should be left out of the JSON.
             */
            public static class MOBILEAPPLICATION {
                @SerializedName("userId")
                @Expose
                private String userId;

                @SerializedName("name")
                @Expose
                private String name;

                @SerializedName("accountNumber")
                @Expose
                private String accountNumber;

                @SerializedName("address")
                @Expose
                private String address;

                /**
                 * The amount is carried as text. A value of 150 must be passed as "150" and is
                 * written as "amount":"150", not as a JSON number. Any decimal format is whatever
                 * the caller's string contains.
                 */
                @SerializedName("amount")
                @Expose
                private String amount;

                @SerializedName("transferPin")
                @Expose
                private String trasferpin;


                @SerializedName("operatorId")
                @Expose
                private String operatorId;

                @SerializedName("tokenNumber")
                @Expose
                private String tokenNumber;

                /**
                 * Parameter order is userId, name, accountNumber, address, amount, trasferpin,
                 * operatorId, tokenNumber. Every parameter is a String, so swapping two arguments
                 * compiles and silently sends values under the wrong keys.
                 */
                public MOBILEAPPLICATION(String userId, String name, String accountNumber, String address, String amount, String trasferpin, String operatorId, String tokenNumber) {
                    this.userId = userId;
                    this.name = name;
                    this.accountNumber = accountNumber;
                    this.address = address;
                    this.amount = amount;
                    this.trasferpin = trasferpin;
                    this.operatorId = operatorId;
                    this.tokenNumber = tokenNumber;
                }

                public String getAccountNumber() {
                    return accountNumber;
                }

                public String getAddress() {
                    return address;
                }

                public String getAmount() {
                    return amount;
                }

                public String getName() {
                    return name;
                }

                public String getOperatorId() {
                    return operatorId;
                }

                public String getTokenNumber() {
                    return tokenNumber;
                }

                public String getTrasferpin() {
                    return trasferpin;
                }

                public String getUserId() {
                    return userId;
                }

                public void setAccountNumber(String accountNumber) {
                    this.accountNumber = accountNumber;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOperatorId(String operatorId) {
                    this.operatorId = operatorId;
                }

                public void setTokenNumber(String tokenNumber) {
                    this.tokenNumber = tokenNumber;
                }

                public void setTrasferpin(String trasferpin) {
                    this.trasferpin = trasferpin;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }
            }

        }
