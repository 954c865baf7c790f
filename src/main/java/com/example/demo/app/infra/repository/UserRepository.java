/*
 * Spring Data JPA repository for UserEntity that looks users up by mail address, either alone or
 * together with a password.
 */
package com.example.demo.app.infra.repository;

import com.example.demo.app.infra.entity.UserEntity;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

/**
 * ユーザーリポジトリ
 */
@Repository
public interface UserRepository extends JpaRepository<UserEntity, Long> {
    /**
     * メールアドレスからユーザーを取得
     * 
     * @param mailAddress
     */
    Optional<UserEntity> findByMailAddress(String mailAddress);

    /**
     * Both values must match exactly and deleteFlag must be 0, so a flagged user yields an empty
     * Optional.
     */
    @Query("select u from UserEntity u " //
            + "where u.mailAddress = :mailAddress and u.password = :password " //
            + "and u.deleteFlag = 0")
    Optional<UserEntity> findByMailAddressAndPassword(String mailAddress, String password);

}
