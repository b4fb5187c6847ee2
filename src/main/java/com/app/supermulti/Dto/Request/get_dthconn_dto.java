package com.app.supermulti.Dto.Request;

import d6.a_2;
import d6.c_2;

/**
 * Request wrapper whose single MOBILE_APPLICATION entry holds the connection details, the amount
 * and the PIN.
 */
public class get_dthconn_dto
        {
            @a_2
            @c_2("MOBILE_APPLICATION")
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
            public static class MOBILEAPPLICATION {
                @c_2("userId")
                @a_2
                private String userId;

                @c_2("name")
                @a_2
                private String name;

                @c_2("accountNumber")
                @a_2
                private String accountNumber;

                @c_2("address")
                @a_2
                private String address;

                /**
                 * amount is a String. No parsing or range check happens here, so the caller
                 * decides its format.
                 */
                @c_2("amount")
                @a_2
                private String amount;

                /**
                 * The Java field is trasferpin while its annotation value is "transferPin". The
                 * accessors follow the field name (getTrasferpin, setTrasferpin), so renaming one
                 * side leaves the other unchanged.
                 */
                @c_2("transferPin")
                @a_2
                private String trasferpin;


                @c_2("operatorId")
                @a_2
                private String operatorId;

                @c_2("tokenNumber")
                @a_2
                private String tokenNumber;

                /**
                 * This is the only constructor, with eight String parameters in field order:
                 * userId, name, accountNumber, address, amount, trasferpin, operatorId,
                 * tokenNumber. Any swap compiles, and null values are stored without checks.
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
